/*
 * Maps PushMessageEntity objects to a twenty-column table for greenDAO. Properties lists the
 * columns in order, createTable and dropTable manage the table, the two bindValues methods write
 * an entity into a statement, and readKey and both readEntity forms read a cursor row back.
 * Property ordinal n is cursor column offset + n and statement parameter n + 1. Any change to the
 * column list must therefore be made in Properties, createTable, both bindValues, both readEntity
 * forms and the entity's constructor order all together.
 */
package com.elrebex.property.committee.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elrebex.property.committee.entity.PushMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_MESSAGE_ENTITY" (stored push messages),
 * in the form greenDAO's generator gives.
 */
public class PushMessageEntityDao extends AbstractDao<PushMessageEntity, Long> {

    /**
     * Must stay equal to the quoted table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "PUSH_MESSAGE_ENTITY";

    /**
     * Properties of entity PushMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 19 follow the column order in createTable and the cursor offsets in
         * readEntity. These Property objects are also what query conditions are built from, such
         * as Properties.IsRead.eq(false). The key is a primitive long, so it is never null and is
         * read without null checks.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Every column except _id and IS_READ is nullable TEXT, mapped to a String field that may
         * be null.
         */
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property LoginUserId = new Property(2, String.class, "loginUserId", false, "LOGIN_USER_ID");
        public final static Property SenderId = new Property(3, String.class, "senderId", false, "SENDER_ID");
        public final static Property CreateTimeStr = new Property(4, String.class, "createTimeStr", false, "CREATE_TIME_STR");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property MsgTitle = new Property(6, String.class, "msgTitle", false, "MSG_TITLE");
        public final static Property MsgContent = new Property(7, String.class, "msgContent", false, "MSG_CONTENT");
        public final static Property MsgTypeCode = new Property(8, String.class, "msgTypeCode", false, "MSG_TYPE_CODE");
        public final static Property MsgTypeDesc = new Property(9, String.class, "msgTypeDesc", false, "MSG_TYPE_DESC");
        public final static Property TargetFlag = new Property(10, String.class, "targetFlag", false, "TARGET_FLAG");
        public final static Property TargetId = new Property(11, String.class, "targetId", false, "TARGET_ID");
        public final static Property HuanxinId = new Property(12, String.class, "huanxinId", false, "HUANXIN_ID");
        public final static Property TargetUrl = new Property(13, String.class, "targetUrl", false, "TARGET_URL");
        public final static Property Action = new Property(14, String.class, "action", false, "ACTION");
        public final static Property UserName = new Property(15, String.class, "userName", false, "USER_NAME");
        /**
         * Stored as INTEGER 1 or 0, because SQLite has no boolean type.
         */
        public final static Property IsRead = new Property(16, boolean.class, "isRead", false, "IS_READ");
        public final static Property MsgIcon = new Property(17, String.class, "msgIcon", false, "MSG_ICON");
        public final static Property VillageId = new Property(18, String.class, "villageId", false, "VILLAGE_ID");
        public final static Property VillageName = new Property(19, String.class, "villageName", false, "VILLAGE_NAME");
    }


    public PushMessageEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession builds the DAO through this form, passing its own cloned config.
     */
    public PushMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is NOT NULL to match the primitive id. Because bindValues always binds it, the id an
        // entity carries becomes its row id, so two entities with the same id, such as both left
        // at 0, cannot both be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"MSG_ID\" TEXT ," + // 1: msgId
                "\"LOGIN_USER_ID\" TEXT ," + // 2: loginUserId
                "\"SENDER_ID\" TEXT ," + // 3: senderId
                "\"CREATE_TIME_STR\" TEXT ," + // 4: createTimeStr
                "\"USER_ID\" TEXT ," + // 5: userId
                "\"MSG_TITLE\" TEXT ," + // 6: msgTitle
                "\"MSG_CONTENT\" TEXT ," + // 7: msgContent
                "\"MSG_TYPE_CODE\" TEXT ," + // 8: msgTypeCode
                "\"MSG_TYPE_DESC\" TEXT ," + // 9: msgTypeDesc
                "\"TARGET_FLAG\" TEXT ," + // 10: targetFlag
                "\"TARGET_ID\" TEXT ," + // 11: targetId
                "\"HUANXIN_ID\" TEXT ," + // 12: huanxinId
                "\"TARGET_URL\" TEXT ," + // 13: targetUrl
                "\"ACTION\" TEXT ," + // 14: action
                "\"USER_NAME\" TEXT ," + // 15: userName
                "\"IS_READ\" INTEGER NOT NULL ," + // 16: isRead
                "\"MSG_ICON\" TEXT ," + // 17: msgIcon
                "\"VILLAGE_ID\" TEXT ," + // 18: villageId
                "\"VILLAGE_NAME\" TEXT);"); // 19: villageName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, this fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushMessageEntity entity) {
        // Clearing first means each string left unbound because it is null goes in as NULL rather
        // than as a value bound earlier on this statement.
        stmt.clearBindings();
        // Parameter 1 is always bound from the primitive id, so an insert stores the entity's own
        // id rather than letting SQLite choose one.
        stmt.bindLong(1, entity.getId());

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String loginUserId = entity.getLoginUserId();
        if (loginUserId != null) {
            stmt.bindString(3, loginUserId);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(4, senderId);
        }

        String createTimeStr = entity.getCreateTimeStr();
        if (createTimeStr != null) {
            stmt.bindString(5, createTimeStr);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }

        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(7, msgTitle);
        }

        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(8, msgContent);
        }

        String msgTypeCode = entity.getMsgTypeCode();
        if (msgTypeCode != null) {
            stmt.bindString(9, msgTypeCode);
        }

        String msgTypeDesc = entity.getMsgTypeDesc();
        if (msgTypeDesc != null) {
            stmt.bindString(10, msgTypeDesc);
        }

        String targetFlag = entity.getTargetFlag();
        if (targetFlag != null) {
            stmt.bindString(11, targetFlag);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(12, targetId);
        }

        String huanxinId = entity.getHuanxinId();
        if (huanxinId != null) {
            stmt.bindString(13, huanxinId);
        }

        String targetUrl = entity.getTargetUrl();
        if (targetUrl != null) {
            stmt.bindString(14, targetUrl);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(15, action);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(16, userName);
        }
        // isRead, at ordinal 16, is bound as 1 or 0 to parameter 17. It has no null check because
        // it is a primitive boolean.
        stmt.bindLong(17, entity.getIsRead() ? 1L : 0L);

        String msgIcon = entity.getMsgIcon();
        if (msgIcon != null) {
            stmt.bindString(18, msgIcon);
        }

        String villageId = entity.getVillageId();
        if (villageId != null) {
            stmt.bindString(19, villageId);
        }

        String villageName = entity.getVillageName();
        if (villageName != null) {
            stmt.bindString(20, villageName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushMessageEntity entity) {
        // Mirrors the DatabaseStatement version for a raw SQLiteStatement. Every parameter index
        // here must match that version.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String loginUserId = entity.getLoginUserId();
        if (loginUserId != null) {
            stmt.bindString(3, loginUserId);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(4, senderId);
        }

        String createTimeStr = entity.getCreateTimeStr();
        if (createTimeStr != null) {
            stmt.bindString(5, createTimeStr);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }

        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(7, msgTitle);
        }

        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(8, msgContent);
        }

        String msgTypeCode = entity.getMsgTypeCode();
        if (msgTypeCode != null) {
            stmt.bindString(9, msgTypeCode);
        }

        String msgTypeDesc = entity.getMsgTypeDesc();
        if (msgTypeDesc != null) {
            stmt.bindString(10, msgTypeDesc);
        }

        String targetFlag = entity.getTargetFlag();
        if (targetFlag != null) {
            stmt.bindString(11, targetFlag);
        }

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(12, targetId);
        }

        String huanxinId = entity.getHuanxinId();
        if (huanxinId != null) {
            stmt.bindString(13, huanxinId);
        }

        String targetUrl = entity.getTargetUrl();
        if (targetUrl != null) {
            stmt.bindString(14, targetUrl);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(15, action);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(16, userName);
        }
        // Uses the same 1-or-0 encoding as above, so both statement paths store identical values.
        stmt.bindLong(17, entity.getIsRead() ? 1L : 0L);

        String msgIcon = entity.getMsgIcon();
        if (msgIcon != null) {
            stmt.bindString(18, msgIcon);
        }

        String villageId = entity.getVillageId();
        if (villageId != null) {
            stmt.bindString(19, villageId);
        }

        String villageName = entity.getVillageName();
        if (villageName != null) {
            stmt.bindString(20, villageName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because the _id column is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public PushMessageEntity readEntity(Cursor cursor, int offset) {
        // Values are passed in PushMessageEntity's constructor parameter order. For example, with
        // offset 2 the id comes from column 2, isRead from column 18 and villageName from column
        // 21; a NULL text column becomes a null field.
        PushMessageEntity entity = new PushMessageEntity( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // loginUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // senderId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createTimeStr
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // msgTitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // msgContent
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // msgTypeCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // msgTypeDesc
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // targetFlag
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // targetId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // huanxinId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // targetUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // action
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userName
            cursor.getShort(offset + 16) != 0, // isRead
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // msgIcon
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // villageId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // villageName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PushMessageEntity entity, int offset) {
        // Refills an existing object from the same columns instead of creating a new one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSenderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTimeStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsgContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsgTypeCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMsgTypeDesc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTargetFlag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTargetId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHuanxinId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTargetUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAction(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Any nonzero stored value reads back as true, so only 0 means unread.
        entity.setIsRead(cursor.getShort(offset + 16) != 0);
        entity.setMsgIcon(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVillageId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVillageName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(PushMessageEntity entity, long rowId) {
        // rowId equals the id that was just bound, because _id is the table's INTEGER PRIMARY KEY;
        // writing it back keeps the entity in step with its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushMessageEntity entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushMessageEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

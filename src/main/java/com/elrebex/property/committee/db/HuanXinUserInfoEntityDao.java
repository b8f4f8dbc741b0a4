/*
 * Maps HuanXinUserInfoEntity objects to rows of a five-column table for greenDAO. Properties names
 * the columns in order, createTable and dropTable manage the table, bindValues writes an entity
 * into an insert or update statement, and readKey and readEntity turn a cursor row back into an
 * object. All of these share one column order: the property at ordinal n is cursor column offset +
 * n and statement parameter n + 1.
 */
package com.elrebex.property.committee.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elrebex.property.committee.entity.HuanXinUserInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HUAN_XIN_USER_INFO_ENTITY" (chat users' names and avatars),
 * in the form greenDAO's generator gives.
 */
public class HuanXinUserInfoEntityDao extends AbstractDao<HuanXinUserInfoEntity, Long> {

    public static final String TABLENAME = "HUAN_XIN_USER_INFO_ENTITY";

    /**
     * Properties of entity HuanXinUserInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a nullable Long, so an entity can be inserted without an id and receive one
         * from the database.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HuanxinId = new Property(1, String.class, "huanxinId", false, "HUANXIN_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property HeadImage = new Property(4, String.class, "headImage", false, "HEAD_IMAGE");
    }


    public HuanXinUserInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public HuanXinUserInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The _id column has no NOT NULL, and it is an INTEGER PRIMARY KEY, so inserting a null id
        // lets SQLite choose the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"HUAN_XIN_USER_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HUANXIN_ID\" TEXT ," + // 1: huanxinId
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"USER_NAME\" TEXT ," + // 3: userName
                "\"HEAD_IMAGE\" TEXT);"); // 4: headImage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HUAN_XIN_USER_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HuanXinUserInfoEntity entity) {
        // Clearing first means a field left unbound because it is null goes in as NULL rather than
        // as a value bound earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement parameters count from 1, so the id at ordinal 0 is parameter 1 and
            // headImage at ordinal 4 is parameter 5.
            stmt.bindLong(1, id);
        }

        String huanxinId = entity.getHuanxinId();
        if (huanxinId != null) {
            stmt.bindString(2, huanxinId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(5, headImage);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HuanXinUserInfoEntity entity) {
        // Binds the same values for a raw SQLiteStatement. Both bindValues versions must change
        // together whenever a column changes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String huanxinId = entity.getHuanxinId();
        if (huanxinId != null) {
            stmt.bindString(2, huanxinId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(5, headImage);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor. It is not 0 when the
        // cursor holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HuanXinUserInfoEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order. For example, with offset 3
        // the id is read from column 3 and headImage from column 7; a NULL column becomes a null
        // field.
        HuanXinUserInfoEntity entity = new HuanXinUserInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // huanxinId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // headImage
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HuanXinUserInfoEntity entity, int offset) {
        // Refills an existing object instead of creating a new one, reading the same columns as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHuanxinId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(HuanXinUserInfoEntity entity, long rowId) {
        // Copies the row id that SQLite assigned back into the entity, so later updates and
        // deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HuanXinUserInfoEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HuanXinUserInfoEntity entity) {
        // True only when an id is set, whether the caller assigned it or it was copied back after
        // an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

// Stand-in for the app's back end: votes (Vote.*), notices (committeeBulletinAppService.*), owners' opinions (opinion/*) and the home counts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.fail;
import static backend.BackendServer.num;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

/**
 * Votes: isDraft 1 = draft; checkStatus 0 = awaiting audit, 1 = approved, 2 = rejected; voteStatus (from the times)
 * 0 = not started, 1 = running, 2 = ended. Notices: status 0 draft, 1 awaiting audit, 2 rejected, 3 published.
 * Opinions: rateStatus 1 new, 2 assigned to a committee member, 3 assigned to the property staff, 4 handled by the
 * property (committee to confirm), 5 handled (owner to confirm), 6 done, 7 sent back by the owner.
 * What a director or temporary admin submits needs no audit.
 */
public class ContentEndpoints {

    static final String ARTICLE_URL = "https://www.committee-portal.example/pub-service/Article?articleId=";
    static final String DIRECTOR = "COMMITTEE_DIRECTOR", SUPERVISOR = "COMMITTEE_SUPERVISOR",
            ORDINARY = "COMMITTEE_ORDINARY", PROPERTY = "COMMITTEE_PROPERTY", OWNER = "COMMITTEE_OWNER";

    private final BackendServer s;

    private ContentEndpoints(BackendServer s) {
        this.s = s;
    }

    public static void register(BackendServer s) {
        ContentEndpoints c = new ContentEndpoints(s);
        s.on("Vote.addVoteSubject", p -> c.saveVote(p, null));
        s.on("Vote.updateVoteSubject", p -> c.saveVote(p, c.ownVote(p)));
        s.on("Vote.deleteVoteSubject", c::deleteVotes);
        s.on("Vote.queryVoteSubject", c::queryVotes);
        s.on("Vote.querySubjectOption", c::voteOptions);
        s.on("Vote.countVoteResult", c::voteResult);
        s.on("Vote.vote2", c::castVote);
        s.on("Vote.startOrEndVote", c::auditVote);
        s.on("committeeBulletinAppService.addCommitteeBulletin", p -> c.saveBulletin(p, null));
        s.on("committeeBulletinAppService.updateCommitteeBulletin", p -> c.saveBulletin(p, c.ownBulletin(p)));
        s.on("committeeBulletinAppService.deleteCommitteeBulletin", c::deleteBulletin);
        s.on("committeeBulletinAppService.queryCommitteeBulletinByPub", c::publishedBulletins);
        s.on("committeeBulletinAppService.queryCommitteeBulletinBySelf", c::ownBulletins);
        s.on("committeeBulletinAppService.queryCommitteeBulletinListByRegist", c::bulletinsToAudit);
        s.on("committeeBulletinAppService.queryBulletinByProp", c::bulletinById);
        s.on("committeeBulletinAppService.auditCommitteeBulletin", c::auditBulletin);
        s.on("opinion/addOpinion", c::addOpinion);
        s.on("opinion/queryOpinionForOwner", c::ownerOpinions);
        s.on("opinion/queryOpinionForSuper", c::committeeOpinions);
        s.on("opinion/queryAppointOpinionForCommitMember", c::committeeOpinions);
        s.on("opinion/queryListByPropertyRate", c::propertyOpinions);
        s.on("opinion/queryInfoById", c::opinionById);
        s.on("opinion/queryCommitteeDept", c::assignableMembers);
        s.on("opinion/superAppointOpinion", c::assignOpinion);
        s.on("opinion/commitMemberReviewOpinion", c::reviewOpinion);
        s.on("opinion/superDealOpinion", p -> c.dealOpinions(p, false));
        s.on("opinion/superDealOpinionList", p -> c.dealOpinions(p, false));
        s.on("opinion/propertyRateOpinion", p -> c.dealOpinions(p, true));
        s.on("opinion/propertyRateOpinionList", p -> c.dealOpinions(p, true));
        s.on("opinion/finishOpinion", c::finishOpinion);
        s.on("opinion/queryOpinionRateByOpinionIdForApp", c::opinionTimeline);
        s.on("committeeCountAppService.committeeCount", c::counts);
    }

    // ---- users and roles ----

    static String type(Map<String, Object> u) {
        String t = str(u.get("userTypeCode"));
        return t.isEmpty() ? str(u.get("committeeType")) : t;
    }

    /** Director or temporary admin: audits, and publishes without audit. */
    static boolean isAdmin(Map<String, Object> u) {
        return admitted(u) && (DIRECTOR.equals(type(u)) || num(u.get("temporaryRole")) == 3);
    }

    static boolean isCommittee(Map<String, Object> u) {
        return isAdmin(u) || admitted(u) && (SUPERVISOR.equals(type(u)) || ORDINARY.equals(type(u)));
    }

    /** A member whose registration is still awaiting audit (committeeRegist 0) has no committee rights yet. */
    static boolean admitted(Map<String, Object> u) {
        return !u.containsKey("committeeRegist") || num(u.get("committeeRegist")) != 0;
    }

    private Map<String, Object> userById(Object id) {
        Map<String, Object> u = s.first("users", "propertyUserId", id);
        return u == null ? new LinkedHashMap<>() : u;
    }

    private static String name(Map<String, Object> u) {
        return str(u.get("propertyUserName"));
    }

    private static String roleName(Map<String, Object> u) {
        String r = str(u.get("positionName"));
        if (r.isEmpty()) {
            r = str(u.get("roleName"));
        }
        if (!r.isEmpty()) {
            return r;
        }
        switch (type(u)) {
            case DIRECTOR: return "主任委员";
            case SUPERVISOR: return "监督委员";
            case ORDINARY: return "委员";
            case PROPERTY: return "物业";
            default: return "业主";
        }
    }

    private static boolean sameVillage(Map<String, Object> u, Map<String, Object> row) {
        return str(u.get("villageId")).equals(str(row.get("villageId")));
    }

    /** The building of the user's bound house (for "some owners" audiences). */
    private String buildingOf(Map<String, Object> u) {
        String b = str(u.get("buildingId"));
        if (b.isEmpty() && !str(u.get("houseId")).isEmpty()) {
            Map<String, Object> house = s.first("houses", "houseId", u.get("houseId"));
            b = house == null ? "" : str(house.get("buildingId"));
        }
        return b;
    }

    /** releaseObjType 0 committee, 1 all owners, 2 owners of buildingIds, 3 = 0+1, 4 = 0+2; the author always. */
    private boolean inAudience(Map<String, Object> u, Map<String, Object> row, String authorField) {
        if (!sameVillage(u, row)) {
            return false;
        }
        if (str(u.get("propertyUserId")).equals(str(row.get(authorField))) || isAdmin(u)) {
            return true;
        }
        int t = num(row.get("releaseObjType"));
        if (isCommittee(u) && (t == 0 || t == 3 || t == 4)) {
            return true;
        }
        // committee members with a house are owners too
        String b = buildingOf(u);
        if ((t == 1 || t == 3) && (OWNER.equals(type(u)) || !b.isEmpty())) {
            return true;
        }
        return (t == 2 || t == 4) && !b.isEmpty() && split(str(row.get("buildingIds"))).contains(b);
    }

    // ---- small helpers ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Date parse(String t) {
        try {
            return new SimpleDateFormat(t.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(t.trim());
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    static List<String> split(String list) {
        List<String> items = new ArrayList<>();
        for (String item : list.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static String images(String list) {
        return String.join(",", split(list));
    }

    private static String param(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    /** Newest first by the time field, then by id. */
    private static void newestFirst(List<Map<String, Object>> rows, String timeField, String idField) {
        rows.sort(Comparator.<Map<String, Object>, String>comparing(r -> str(r.get(timeField)))
                .thenComparing(r -> num(r.get(idField))).reversed());
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p) {
        int pageNum = Math.max(1, num(p.get("pageNum")));
        int pageCount = num(p.get("pageCount"));
        if (pageCount <= 0) {
            return rows;
        }
        int from = Math.min(rows.size(), (pageNum - 1) * pageCount);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageCount)));
    }

    // ---- votes ----

    static int voteStatus(Map<String, Object> v) {
        Date start = parse(str(v.get("voteStartTime"))), end = parse(str(v.get("voteEndTime"))), now = new Date();
        if (start != null && now.before(start)) {
            return 0;
        }
        return end != null && now.after(end) ? 2 : 1;
    }

    private static boolean approved(Map<String, Object> v) {
        return num(v.get("isDraft")) == 0 && num(v.get("checkStatus")) == 1;
    }

    private List<Map<String, Object>> options(Object voteId) {
        List<Map<String, Object>> rows = s.where("voteOptions", "voteSubjectId", voteId);
        rows.sort(Comparator.comparing(r -> num(r.get("sort"))));
        return rows;
    }

    private int count(Object optionId) {
        return s.where("voteRecords", "voteOptionId", optionId).size();
    }

    private boolean hasVoted(Object optionId, Object userId) {
        for (Map<String, Object> r : s.where("voteRecords", "voteOptionId", optionId)) {
            if (str(r.get("userId")).equals(str(userId))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> voteView(Map<String, Object> v, Map<String, Object> viewer) {
        Map<String, Object> author = userById(v.get("createUserId"));
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : new String[]{"voteSubjectId", "voteSubject", "voteContent", "voteStartTime", "voteEndTime",
                "imageUrl", "imageGroupId", "buildingIds", "createDate"}) {
            m.put(f, str(v.get(f)));
        }
        m.put("createUserName", name(author));
        m.put("createUserPosition", OWNER.equals(type(author)) ? "" : roleName(author));
        m.put("createUserHeadImageUrl", str(author.get("headImageUrl")));
        m.put("userTypeCode", type(author));
        m.put("temporaryRole", num(author.get("temporaryRole")));
        m.put("releaseObjType", num(v.get("releaseObjType")));
        m.put("checkStatus", num(v.get("checkStatus")));
        m.put("isDraft", num(v.get("isDraft")));
        m.put("voteStatus", voteStatus(v));
        m.put("optionCount", num(v.get("optionCount")));
        Set<String> voters = new LinkedHashSet<>();
        for (Map<String, Object> r : s.where("voteRecords", "voteSubjectId", v.get("voteSubjectId"))) {
            voters.add(str(r.get("userId")));
        }
        m.put("partCount", voters.size());
        List<Map<String, Object>> options = new ArrayList<>();
        for (Map<String, Object> o : options(v.get("voteSubjectId"))) {
            Map<String, Object> om = new LinkedHashMap<>();
            om.put("optionId", str(o.get("optionId")));
            om.put("optionContent", str(o.get("optionContent")));
            om.put("isVoted", hasVoted(o.get("optionId"), viewer.get("propertyUserId")) ? 1 : 0);
            options.add(om);
        }
        m.put("optionList", options);
        return m;
    }

    /** The running, approved votes the user may vote in but has not. */
    private int votesNotVoted(Map<String, Object> u) {
        int n = 0;
        for (Map<String, Object> v : s.table("votes")) {
            if (approved(v) && voteStatus(v) == 1 && inAudience(u, v, "createUserId")
                    && s.where("voteRecords", "voteSubjectId", v.get("voteSubjectId")).stream()
                    .noneMatch(r -> str(r.get("userId")).equals(str(u.get("propertyUserId"))))) {
                n++;
            }
        }
        return n;
    }

    private Object queryVotes(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        String village = param(p, "villageId").isEmpty() ? str(u.get("villageId")) : param(p, "villageId");
        if (!village.equals(str(u.get("villageId")))) {
            return fail("只能查看本小区的投票");
        }
        String id = param(p, "voteSubjectId"), creator = param(p, "createUserId"), check = param(p, "checkStatus");
        String status = param(p, "voteStatus"), business = param(p, "businessId");
        if ("3".equals(check) && !isAdmin(u)) {
            return fail("您没有审核投票的权限");
        }
        if (!creator.isEmpty() && !creator.equals(str(u.get("propertyUserId")))) {
            return fail("只能查看自己发起的投票");
        }
        String from = param(p, "startTime"), to = param(p, "endTime");
        if (to.length() == 10) {
            to += " 23:59:59";
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : s.table("votes")) {
            boolean keep;
            if (!str(v.get("villageId")).equals(village) || !business.isEmpty() && !business.equals(str(v.get("businessId")))) {
                keep = false;
            } else if (!id.isEmpty()) {
                keep = id.equals(str(v.get("voteSubjectId")))
                        && (num(v.get("isDraft")) == 0 ? inAudience(u, v, "createUserId") || isCommittee(u)
                        : creator(v, u));
            } else if ("3".equals(check)) {
                keep = num(v.get("isDraft")) == 0 && num(v.get("checkStatus")) == 0;
            } else if (!creator.isEmpty()) {
                keep = creator(v, u) && num(v.get("isDraft")) == ("2".equals(check) ? 1 : 0);
            } else {
                keep = approved(v) && inAudience(u, v, "createUserId");
            }
            if (keep && id.isEmpty() && !status.isEmpty() && !"9".equals(status)) {
                keep = num(v.get("isDraft")) == 0 && String.valueOf(voteStatus(v)).equals(status);
            }
            String created = str(v.get("createDate"));
            if (keep && "1".equals(param(p, "timeType")) && (!from.isEmpty() && created.compareTo(from) < 0
                    || !to.isEmpty() && created.compareTo(to) > 0)) {
                keep = false;
            }
            if (keep) {
                rows.add(v);
            }
        }
        if (!id.isEmpty() && rows.isEmpty()) {
            return fail("投票不存在或已删除");
        }
        newestFirst(rows, "createDate", "voteSubjectId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : page(rows, p)) {
            list.add(voteView(v, u));
        }
        return ok("voteSubjectList", list, "total", rows.size());
    }

    private static boolean creator(Map<String, Object> v, Map<String, Object> u) {
        return str(v.get("createUserId")).equals(str(u.get("propertyUserId")));
    }

    /** The vote named by voteSubjectId, refused unless the caller made it. */
    private Map<String, Object> ownVote(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        Map<String, Object> v = s.first("votes", "voteSubjectId", param(p, "voteSubjectId"));
        return v != null && creator(v, u) ? v : null;
    }

    /** Creates (vote == null on add) or edits a vote; isDraft "1" keeps it a draft, "0" submits it. */
    private Object saveVote(Map<String, String> p, Map<String, Object> vote) {
        Map<String, Object> u = s.user(p);
        boolean edit = p.containsKey("voteSubjectId");
        if (edit && vote == null) {
            return fail(s.first("votes", "voteSubjectId", param(p, "voteSubjectId")) == null ? "投票不存在或已删除" : "只能修改自己发起的投票");
        }
        if (!isCommittee(u)) {
            return fail("只有业委会成员可以发起投票");
        }
        if (!param(p, "villageId").isEmpty() && !param(p, "villageId").equals(str(u.get("villageId")))) {
            return fail("只能在本小区发起投票");
        }
        if (edit && approved(vote)) {
            return fail("投票已审核通过，不能再修改");
        }
        boolean draft = "1".equals(param(p, "isDraft"));
        String title = param(p, "voteSubject"), content = param(p, "voteContent");
        String start = param(p, "voteStartTime"), end = param(p, "voteEndTime");
        List<String> options = new ArrayList<>();
        try {
            JsonElement json = JsonParser.parseString(param(p, "optionList"));
            JsonArray array = json.isJsonArray() ? json.getAsJsonArray() : json.getAsJsonObject().getAsJsonArray("optionList");
            for (JsonElement e : array) {
                String o = e.getAsJsonObject().get("optionContent").getAsString().trim();
                if (!o.isEmpty()) {
                    options.add(o);
                }
            }
        } catch (RuntimeException e) {
            return fail("投票选项格式错误");
        }
        if (title.length() < 2) {
            return fail("事项名称至少2字");
        }
        if (content.length() < 2) {
            return fail("事项详情至少2字");
        }
        if (options.size() < 2) {
            return fail("请添加至少两个选项");
        }
        if (new LinkedHashSet<>(options).size() != options.size()) {
            return fail("投票选项不能重复");
        }
        Date startDate = parse(start), endDate = parse(end);
        if (startDate == null || endDate == null) {
            return fail("请选择投票起止时间");
        }
        if (!endDate.after(startDate)) {
            return fail("终止时间必须晚于起始时间");
        }
        if (!draft && endDate.before(new Date())) {
            return fail("终止时间不能早于当前时间");
        }
        int objType = num(p.get("releaseObjType"));
        if ((objType == 2 || objType == 4) && split(param(p, "buildingIds")).isEmpty()) {
            return fail("请选择发送的楼栋");
        }
        if (vote == null) {
            vote = new LinkedHashMap<>();
            vote.put("voteSubjectId", s.newId());
            vote.put("villageId", str(u.get("villageId")));
            vote.put("businessId", p.containsKey("businessId") ? param(p, "businessId") : "committee");
            vote.put("imageGroupId", s.newId());
            vote.put("createUserId", str(u.get("propertyUserId")));
            vote.put("createDate", now());
            s.table("votes").add(vote);
        } else {
            s.table("voteOptions").removeIf(o -> str(o.get("voteSubjectId")).equals(str(p.get("voteSubjectId"))));
            s.table("voteRecords").removeIf(r -> str(r.get("voteSubjectId")).equals(str(p.get("voteSubjectId"))));
        }
        vote.put("voteSubject", title);
        vote.put("voteContent", content);
        vote.put("voteStartTime", start);
        vote.put("voteEndTime", end);
        vote.put("imageUrl", images(p.containsKey("image") ? param(p, "image") : param(p, "fileUrls")));
        vote.put("buildingIds", String.join(",", split(param(p, "buildingIds"))));
        vote.put("releaseObjType", objType);
        vote.put("optionCount", Math.max(1, num(p.get("optionCount"))));
        vote.put("isDraft", draft ? 1 : 0);
        vote.put("checkStatus", draft ? 0 : isAdmin(u) ? 1 : 0);
        for (int i = 0; i < options.size(); i++) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("optionId", s.newId());
            o.put("voteSubjectId", vote.get("voteSubjectId"));
            o.put("optionContent", options.get(i));
            o.put("sort", i + 1);
            s.table("voteOptions").add(o);
        }
        return ok("information", draft ? "保存成功" : isAdmin(u) ? "投票已发布" : "提交成功，请等待审核",
                "voteSubjectId", vote.get("voteSubjectId"));
    }

    private Object deleteVotes(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        List<Map<String, Object>> votes = new ArrayList<>();
        for (String id : split(param(p, "voteSubjectIds"))) {
            Map<String, Object> v = s.first("votes", "voteSubjectId", id);
            if (v == null) {
                return fail("投票不存在或已删除");
            }
            if (!(creator(v, u) && !approved(v) || isAdmin(u) && sameVillage(u, v))) {
                return fail(creator(v, u) ? "已发布的投票不能删除" : "只能删除自己发起的投票");
            }
            votes.add(v);
        }
        if (votes.isEmpty()) {
            return fail("请选择要删除的投票");
        }
        for (Map<String, Object> v : votes) {
            Object id = v.get("voteSubjectId");
            s.table("votes").remove(v);
            s.table("voteOptions").removeIf(o -> str(o.get("voteSubjectId")).equals(str(id)));
            s.table("voteRecords").removeIf(r -> str(r.get("voteSubjectId")).equals(str(id)));
        }
        return ok("information", "删除成功");
    }

    /** The vote a user may look at, or null. */
    private Map<String, Object> visibleVote(Map<String, Object> u, String id) {
        Map<String, Object> v = s.first("votes", "voteSubjectId", id);
        if (v == null || !sameVillage(u, v)) {
            return null;
        }
        return creator(v, u) || num(v.get("isDraft")) == 0 && (inAudience(u, v, "createUserId") || isCommittee(u)) ? v : null;
    }

    private Object voteOptions(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        Map<String, Object> v = visibleVote(u, param(p, "voteSubjectId"));
        if (v == null) {
            return fail("投票不存在或已删除");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : options(v.get("voteSubjectId"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("optionId", str(o.get("optionId")));
            m.put("optionContent", str(o.get("optionContent")));
            m.put("count", String.valueOf(count(o.get("optionId"))));
            m.put("isVoted", hasVoted(o.get("optionId"), u.get("propertyUserId")) ? 1 : 0);
            list.add(m);
        }
        return ok("optionList", list);
    }

    private Object voteResult(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        Map<String, Object> v = visibleVote(u, param(p, "voteSubjectId"));
        if (v == null) {
            return fail("投票不存在或已删除");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : options(v.get("voteSubjectId"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("optionId", str(o.get("optionId")));
            m.put("optionContent", str(o.get("optionContent")));
            m.put("count", String.valueOf(count(o.get("optionId"))));
            list.add(m);
        }
        return ok("voteResultList", list);
    }

    /**
     * One tap on one option, as VoteDetailActivity expects: single choice votes for the option (moving
     * an earlier vote) or withdraws it when tapped again; multiple choice toggles it, up to optionCount options.
     */
    private Object castVote(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        Map<String, Object> v = s.first("votes", "voteSubjectId", param(p, "voteSubjectId"));
        if (v == null || !sameVillage(u, v)) {
            return fail("投票不存在或已删除");
        }
        if (!approved(v)) {
            return fail("投票尚未通过审核");
        }
        if (!inAudience(u, v, "createUserId")) {
            return fail("您不在本次投票的范围内");
        }
        int status = voteStatus(v);
        if (status != 1) {
            return fail(status == 0 ? "投票尚未开始" : "投票已结束");
        }
        Map<String, Object> option = s.first("voteOptions", "optionId", param(p, "voteOptionId"));
        if (option == null || !str(option.get("voteSubjectId")).equals(str(v.get("voteSubjectId")))) {
            return fail("投票选项不存在");
        }
        String userId = str(u.get("propertyUserId"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> r : s.where("voteRecords", "voteSubjectId", v.get("voteSubjectId"))) {
            if (str(r.get("userId")).equals(userId)) {
                mine.add(r);
            }
        }
        Map<String, Object> same = null;
        for (Map<String, Object> r : mine) {
            if (str(r.get("voteOptionId")).equals(str(option.get("optionId")))) {
                same = r;
            }
        }
        if (same != null) {
            s.table("voteRecords").remove(same);
            return ok("information", "已取消该选项的投票");
        }
        int max = num(v.get("optionCount"));
        String information = "投票成功";
        if (max <= 1) {
            if (!mine.isEmpty()) {
                s.table("voteRecords").removeAll(mine);
                information = "已改投该选项";
            }
        } else if (mine.size() >= max) {
            return fail("最多只能选择" + max + "项");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("voteRecordId", s.newId());
        r.put("voteSubjectId", v.get("voteSubjectId"));
        r.put("voteOptionId", option.get("optionId"));
        r.put("userId", userId);
        r.put("voteTime", now());
        r.put("voteLocation", param(p, "voteLocation"));
        r.put("gpsX", param(p, "gpsX"));
        r.put("gpsY", param(p, "gpsY"));
        s.table("voteRecords").add(r);
        return ok("information", information);
    }

    /** The audit: type "2" passes, "3" rejects a vote awaiting audit. */
    private Object auditVote(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        if (!isAdmin(u)) {
            return fail("您没有审核投票的权限");
        }
        Map<String, Object> v = s.first("votes", "voteSubjectId", param(p, "voteSubjectId"));
        if (v == null || !sameVillage(u, v) || num(v.get("isDraft")) == 1) {
            return fail("投票不存在或已删除");
        }
        if (num(v.get("checkStatus")) != 0) {
            return fail("该投票已审核过了");
        }
        String type = param(p, "type");
        if ("2".equals(type)) {
            if (voteStatus(v) == 2) {
                return fail("投票终止时间已过，不能通过");
            }
            v.put("checkStatus", 1);
        } else if ("3".equals(type)) {
            v.put("checkStatus", 2);
        } else {
            return fail("审核类型错误");
        }
        v.put("checkUserId", str(u.get("propertyUserId")));
        v.put("checkTime", now());
        return ok("information", "审核成功");
    }

    // ---- notices ----

    private Map<String, Object> bulletinView(Map<String, Object> b) {
        Map<String, Object> author = userById(b.get("createUserId"));
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : new String[]{"bulletinId", "title", "describe", "createTime", "images"}) {
            m.put(f, str(b.get(f)));
        }
        m.put("detailUrl", ARTICLE_URL + str(b.get("bulletinId")));
        m.put("releaseObjType", num(b.get("releaseObjType")));
        m.put("buildingIds", str(b.get("buildingIds")));
        m.put("status", num(b.get("status")));
        m.put("userName", name(author));
        m.put("userTypeCode", type(author));
        m.put("positionName", OWNER.equals(type(author)) ? "" : roleName(author));
        m.put("headImageUrl", str(author.get("headImageUrl")));
        m.put("temporaryRole", num(author.get("temporaryRole")));
        return m;
    }

    private Object bulletinList(List<Map<String, Object>> rows, Map<String, String> p) {
        newestFirst(rows, "createTime", "bulletinId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : page(rows, p)) {
            list.add(bulletinView(b));
        }
        return ok("list", list, "total", rows.size());
    }

    private Map<String, Object> ownBulletin(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        Map<String, Object> b = s.first("bulletins", "bulletinId", param(p, "bulletinId"));
        return b != null && str(b.get("createUserId")).equals(str(u.get("propertyUserId"))) ? b : null;
    }

    /** status "0" saves a draft, "1" publishes: a director's or temporary admin's at once, others' for audit. */
    private Object saveBulletin(Map<String, String> p, Map<String, Object> b) {
        Map<String, Object> u = s.user(p);
        boolean edit = p.containsKey("bulletinId");
        if (edit && b == null) {
            return fail(s.first("bulletins", "bulletinId", param(p, "bulletinId")) == null ? "公告不存在或已删除" : "只能修改自己发起的公告");
        }
        if (!isCommittee(u)) {
            return fail("只有业委会成员可以发起公告");
        }
        if (edit && num(b.get("status")) == 3) {
            return fail("公告已发布，不能再修改");
        }
        String title = param(p, "title"), describe = param(p, "describe"), status = param(p, "status");
        if (title.length() < 2) {
            return fail("事项名称至少2位");
        }
        if (describe.length() < 2) {
            return fail("事项详情至少2位");
        }
        if (!param(p, "releaseObjType").matches("[0-4]")) {
            return fail("请选择发送对象");
        }
        int objType = num(p.get("releaseObjType"));
        if ((objType == 2 || objType == 4) && split(param(p, "buildingIds")).isEmpty()) {
            return fail("请选择发送的楼栋");
        }
        if (!"0".equals(status) && !"1".equals(status)) {
            return fail("公告状态错误");
        }
        if (b == null) {
            b = new LinkedHashMap<>();
            b.put("bulletinId", s.newId());
            b.put("villageId", str(u.get("villageId")));
            b.put("createUserId", str(u.get("propertyUserId")));
            s.table("bulletins").add(b);
        }
        b.put("title", title);
        b.put("describe", describe);
        b.put("images", images(param(p, "images")));
        b.put("releaseObjType", objType);
        b.put("buildingIds", objType == 2 || objType == 4 ? String.join(",", split(param(p, "buildingIds"))) : "");
        b.put("createTime", now());
        int newStatus = "0".equals(status) ? 0 : isAdmin(u) ? 3 : 1;
        b.put("status", newStatus);
        return ok("information", newStatus == 0 ? "保存成功" : newStatus == 3 ? "发布成功" : "提交成功，请等待审核",
                "bulletinId", b.get("bulletinId"));
    }

    private Object deleteBulletin(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        Map<String, Object> b = s.first("bulletins", "bulletinId", param(p, "bulletinId"));
        if (b == null) {
            return fail("公告不存在或已删除");
        }
        if (!str(b.get("createUserId")).equals(str(u.get("propertyUserId"))) && !(isAdmin(u) && sameVillage(u, b))) {
            return fail("只能删除自己发起的公告");
        }
        s.table("bulletins").remove(b);
        return ok("information", "删除成功");
    }

    private Object publishedBulletins(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : s.table("bulletins")) {
            if (num(b.get("status")) == 3 && inAudience(u, b, "createUserId")) {
                rows.add(b);
            }
        }
        return bulletinList(rows, p);
    }

    /** status "0": the author's drafts; "1": what the author submitted (awaiting, rejected, published). */
    private Object ownBulletins(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        boolean drafts = "0".equals(param(p, "status"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : s.where("bulletins", "createUserId", u.get("propertyUserId"))) {
            if ((num(b.get("status")) == 0) == drafts) {
                rows.add(b);
            }
        }
        return bulletinList(rows, p);
    }

    /** For the audit: the village's notices with the status asked (all submitted ones without it). */
    private Object bulletinsToAudit(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        if (!isAdmin(u)) {
            return fail("您没有审核公告的权限");
        }
        String status = param(p, "status");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : s.table("bulletins")) {
            if (sameVillage(u, b) && num(b.get("status")) != 0 && (status.isEmpty() || status.equals(str(b.get("status"))))) {
                rows.add(b);
            }
        }
        return bulletinList(rows, p);
    }

    private Object bulletinById(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        Map<String, Object> b = s.first("bulletins", "bulletinId", param(p, "bulletinId"));
        boolean mine = b != null && str(b.get("createUserId")).equals(str(u.get("propertyUserId")));
        if (b == null || !sameVillage(u, b) || !mine && (num(b.get("status")) == 0
                || num(b.get("status")) != 3 && !isAdmin(u) || num(b.get("status")) == 3 && !inAudience(u, b, "createUserId"))) {
            return fail("公告不存在或已删除");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(b);
        return bulletinList(rows, new LinkedHashMap<>());
    }

    /** status "3" passes, "2" rejects a notice awaiting audit. */
    private Object auditBulletin(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        if (!isAdmin(u)) {
            return fail("您没有审核公告的权限");
        }
        Map<String, Object> b = s.first("bulletins", "bulletinId", param(p, "bulletinId"));
        if (b == null || !sameVillage(u, b) || num(b.get("status")) == 0) {
            return fail("公告不存在或已删除");
        }
        if (num(b.get("status")) != 1) {
            return fail("该公告已审核过了");
        }
        String status = param(p, "status");
        if (!"2".equals(status) && !"3".equals(status)) {
            return fail("审核状态错误");
        }
        b.put("status", num(status));
        b.put("auditUserId", str(u.get("propertyUserId")));
        b.put("auditTime", now());
        return ok("information", "审核成功");
    }

    // ---- opinions ----

    private void rate(Map<String, Object> o, int status, String text, Map<String, Object> by, String reply) {
        o.put("rateStatus", status);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("rateId", s.newId());
        r.put("opinionId", o.get("id"));
        r.put("rateStatus", status);
        r.put("rateStatusStr", text);
        r.put("rateUserId", str(by.get("propertyUserId")));
        r.put("rateUserName", name(by));
        r.put("rateRoleName", roleName(by));
        r.put("rateReply", reply);
        r.put("rateDateStr", now());
        s.table("opinionRates").add(r);
    }

    private List<Map<String, Object>> timeline(Object opinionId) {
        List<Map<String, Object>> rows = s.where("opinionRates", "opinionId", opinionId);
        newestFirst(rows, "rateDateStr", "rateId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String f : new String[]{"rateUserName", "rateRoleName", "rateReply", "rateDateStr", "rateStatusStr"}) {
                m.put(f, str(r.get(f)));
            }
            m.put("rateStatus", num(r.get("rateStatus")));
            list.add(m);
        }
        return list;
    }

    private Object opinionList(List<Map<String, Object>> rows, Map<String, String> p) {
        newestFirst(rows, "createTimeStr", "id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : page(rows, p)) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String f : new String[]{"id", "opinionTitle", "opinionContent", "createTimeStr", "houseAddress", "imageUrls"}) {
                m.put(f, str(o.get(f)));
            }
            m.put("rateStatus", num(o.get("rateStatus")));
            m.put("userName", name(userById(o.get("userId"))));
            m.put("opinionRateList", timeline(o.get("id")));
            list.add(m);
        }
        return ok("list", list, "total", rows.size());
    }

    /** Owner, committee or property staff of the opinion's village may see it. */
    private Map<String, Object> visibleOpinion(Map<String, Object> u, String id) {
        Map<String, Object> o = s.first("opinions", "id", id);
        if (o == null || !str(o.get("userId")).equals(str(u.get("propertyUserId")))
                && !(sameVillage(u, o) && (isCommittee(u) || PROPERTY.equals(type(u))))) {
            return null;
        }
        return o;
    }

    private Object addOpinion(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        if (PROPERTY.equals(type(u))) {
            return fail("物业人员不能提交意见");
        }
        String village = param(p, "villageId").isEmpty() ? str(u.get("villageId")) : param(p, "villageId");
        if (village.isEmpty() || !village.equals(str(u.get("villageId")))) {
            return fail("请先绑定您所在的小区");
        }
        String title = param(p, "opinionTitle"), content = param(p, "opinionContent");
        if (title.isEmpty()) {
            return fail("请输入意见标题");
        }
        if (content.isEmpty()) {
            return fail("请输入意见内容");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", s.newId());
        o.put("villageId", village);
        o.put("userId", str(u.get("propertyUserId")));
        o.put("opinionTitle", title);
        o.put("opinionContent", content);
        o.put("imageUrls", images(param(p, "fileUrl")));
        String room = str(u.get("roomNo"));
        o.put("houseAddress", (str(u.get("villageName")) + " " + room).trim());
        o.put("createTimeStr", now());
        o.put("committeeUserId", "");
        o.put("propertyUserId", "");
        s.table("opinions").add(o);
        rate(o, 1, "意见已提交，等待业委会处理", u, "");
        return ok("information", "提交成功", "opinionId", o.get("id"));
    }

    private Object ownerOpinions(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        return opinionList(s.where("opinions", "userId", u.get("propertyUserId")), p);
    }

    /** Whose committee queue an opinion is in: the assigned member's, else the supervisors'. */
    private boolean inQueue(Map<String, Object> u, Map<String, Object> o, boolean toConfirm) {
        int st = num(o.get("rateStatus"));
        String me = str(u.get("propertyUserId")), member = str(o.get("committeeUserId"));
        if (!sameVillage(u, o)) {
            return false;
        }
        if (toConfirm) {
            return st == 4 && (member.equals(me) || num(u.get("temporaryRole")) == 3 || SUPERVISOR.equals(type(u)));
        }
        if (num(u.get("temporaryRole")) == 3) {
            return st == 1 || st == 2 || st == 7;
        }
        if (SUPERVISOR.equals(type(u))) {
            return st == 1 || st == 7 && member.isEmpty();
        }
        return (st == 2 || st == 7) && member.equals(me);
    }

    /** queryType "1": to assign or handle; "2": handled by the property, to confirm. */
    private Object committeeOpinions(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        if (!isCommittee(u)) {
            return fail("只有业委会成员可以处理意见");
        }
        boolean toConfirm = "2".equals(param(p, "queryType"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : s.table("opinions")) {
            if (inQueue(u, o, toConfirm)) {
                rows.add(o);
            }
        }
        return opinionList(rows, p);
    }

    /** queryType "1": assigned to the property user and not handled yet; otherwise the ones already handled. */
    private Object propertyOpinions(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        if (!PROPERTY.equals(type(u))) {
            return fail("只有物业人员可以查看");
        }
        boolean open = !"2".equals(param(p, "queryType"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : s.where("opinions", "propertyUserId", u.get("propertyUserId"))) {
            if ((num(o.get("rateStatus")) == 3) == open) {
                rows.add(o);
            }
        }
        return opinionList(rows, p);
    }

    private Object opinionById(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        Map<String, Object> o = visibleOpinion(u, param(p, "opinionId"));
        if (o == null) {
            return fail("意见不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(o);
        return opinionList(rows, new LinkedHashMap<>());
    }

    private Object opinionTimeline(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        Map<String, Object> o = visibleOpinion(u, param(p, "opinionId"));
        if (o == null) {
            return fail("意见不存在");
        }
        return ok("list", timeline(o.get("id")));
    }

    /** deptType "1" (a supervisor assigns): the committee members; "2": the property staff. */
    private Object assignableMembers(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        if (!isCommittee(u)) {
            return fail("只有业委会成员可以指派意见");
        }
        boolean property = !"1".equals(param(p, "deptType"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : s.table("users")) {
            String t = type(m);
            boolean fits = property ? PROPERTY.equals(t) : DIRECTOR.equals(t) || ORDINARY.equals(t);
            if (fits && sameVillage(u, m) && num(m.get("isRegist")) != 0 && !str(m.get("propertyUserId")).equals(str(u.get("propertyUserId")))
                    && admitted(m)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", str(m.get("propertyUserId")));
                row.put("name", name(m));
                row.put("positionName", roleName(m));
                list.add(row);
            }
        }
        return ok("list", list);
    }

    /** appoinType "1": a supervisor assigns to a committee member (-> 2); "2": a member assigns to the property staff (-> 3). */
    private Object assignOpinion(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        Map<String, Object> o = s.first("opinions", "id", param(p, "opinionId"));
        if (o == null || !sameVillage(u, o)) {
            return fail("意见不存在");
        }
        if (!inQueue(u, o, false)) {
            return fail("该意见当前不能由您指派");
        }
        Map<String, Object> target = s.first("users", "propertyUserId", param(p, "targetUserId"));
        if (target == null || !sameVillage(target, o)) {
            return fail("请选择指派对象");
        }
        if ("1".equals(param(p, "appoinType"))) {
            if (!DIRECTOR.equals(type(target)) && !ORDINARY.equals(type(target))) {
                return fail("只能指派给业委会委员");
            }
            o.put("committeeUserId", str(target.get("propertyUserId")));
            rate(o, 2, "监督委员已指派给" + roleName(target) + name(target) + "处理", u, "");
        } else if ("2".equals(param(p, "appoinType"))) {
            if (!PROPERTY.equals(type(target))) {
                return fail("只能指派给物业人员");
            }
            if (str(o.get("committeeUserId")).isEmpty()) {
                o.put("committeeUserId", str(u.get("propertyUserId")));
            }
            o.put("propertyUserId", str(target.get("propertyUserId")));
            rate(o, 3, "已指派给物业" + name(target) + "处理", u, "");
        } else {
            return fail("指派类型错误");
        }
        return ok("information", "指派成功");
    }

    /** Handled, single or batch: by the property staff (-> 4, rateContent) or by the committee itself (-> 5, rateReply). */
    private Object dealOpinions(Map<String, String> p, boolean property) {
        Map<String, Object> u = s.user(p);
        if (property ? !PROPERTY.equals(type(u)) : !isCommittee(u)) {
            return fail(property ? "只有物业人员可以处理" : "只有业委会成员可以处理意见");
        }
        String reply = param(p, property ? "rateContent" : "rateReply");
        if (reply.length() < 2) {
            return fail("请输入至少2字");
        }
        List<String> ids = split(p.containsKey("opinionIds") ? param(p, "opinionIds") : param(p, "opinionId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> o = s.first("opinions", "id", id);
            if (o == null || !sameVillage(u, o)) {
                return fail("意见不存在");
            }
            boolean allowed = property ? num(o.get("rateStatus")) == 3 && str(o.get("propertyUserId")).equals(str(u.get("propertyUserId")))
                    : inQueue(u, o, false);
            if (!allowed) {
                return fail("意见“" + str(o.get("opinionTitle")) + "”当前不能由您处理");
            }
            rows.add(o);
        }
        if (rows.isEmpty()) {
            return fail("请选择要处理的意见");
        }
        for (Map<String, Object> o : rows) {
            if (property) {
                rate(o, 4, "物业已处理，等待业委会确认", u, reply);
            } else {
                if (str(o.get("committeeUserId")).isEmpty()) {
                    o.put("committeeUserId", str(u.get("propertyUserId")));
                }
                rate(o, 5, "业委会已处理，等待业主确认", u, reply);
            }
        }
        return ok("information", "提交成功");
    }

    /** The committee's check of the property's answer: "5" solved (owner to confirm), "3" unsolved (back to the property). */
    private Object reviewOpinion(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        Map<String, Object> o = s.first("opinions", "id", param(p, "opinionId"));
        if (o == null || !sameVillage(u, o)) {
            return fail("意见不存在");
        }
        if (!isCommittee(u) || !inQueue(u, o, true)) {
            return fail("该意见当前不能由您确认");
        }
        String status = param(p, "rateStatus");
        if ("5".equals(status)) {
            rate(o, 5, "业委会确认问题已解决，等待业主确认", u, param(p, "rateReply"));
        } else if ("3".equals(status)) {
            rate(o, 3, "业委会确认问题未解决，退回物业重新处理", u, "");
        } else {
            return fail("确认状态错误");
        }
        return ok("information", "确认成功");
    }

    /** The owner's answer to a handled opinion: "6" solved, "7" not solved (with a reply; back to the committee). */
    private Object finishOpinion(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        Map<String, Object> o = s.first("opinions", "id", param(p, "opinionId"));
        if (o == null || !str(o.get("userId")).equals(str(u.get("propertyUserId")))) {
            return fail("意见不存在");
        }
        if (num(o.get("rateStatus")) != 5) {
            return fail("该意见当前不需要确认");
        }
        String status = param(p, "rateStatus");
        if ("6".equals(status)) {
            rate(o, 6, "业主确认问题已解决", u, param(p, "rateReply"));
        } else if ("7".equals(status)) {
            if (param(p, "rateReply").isEmpty()) {
                return fail("请输入反馈内容");
            }
            rate(o, 7, "业主反馈问题未解决", u, param(p, "rateReply"));
        } else {
            return fail("确认状态错误");
        }
        return ok("information", "提交成功");
    }

    // ---- home counts ----

    private Object counts(Map<String, String> p) {
        Map<String, Object> u = s.user(p);
        int opinionCon = 0, opinionPro = 0, bulletinReview = 0, voteReview = 0;
        for (Map<String, Object> o : s.table("opinions")) {
            if (isCommittee(u) && (inQueue(u, o, false) || inQueue(u, o, true))) {
                opinionCon++;
            }
            if (PROPERTY.equals(type(u)) && num(o.get("rateStatus")) == 3 && str(o.get("propertyUserId")).equals(str(u.get("propertyUserId")))) {
                opinionPro++;
            }
        }
        if (isAdmin(u)) {
            for (Map<String, Object> b : s.table("bulletins")) {
                bulletinReview += sameVillage(u, b) && num(b.get("status")) == 1 ? 1 : 0;
            }
            for (Map<String, Object> v : s.table("votes")) {
                voteReview += sameVillage(u, v) && num(v.get("isDraft")) == 0 && num(v.get("checkStatus")) == 0 ? 1 : 0;
            }
        }
        Map<String, Object> countMap = new LinkedHashMap<>();
        countMap.put("opinionCon", opinionCon);
        countMap.put("opinionPro", opinionPro);
        countMap.put("bulletinReview", bulletinReview);
        countMap.put("voteReview", voteReview);
        countMap.put("voteNoPart", PROPERTY.equals(type(u)) ? 0 : votesNotVoted(u));
        return ok("countMap", countMap);
    }
}

/*
 * Central table of backend endpoint addresses for the committee app. Each static getter returns
 * one complete request URL that callers use as is, adding any request body or extra parameters
 * themselves. The class keeps no per-call state and needs no instance or setup. Four address
 * shapes appear: pub-service/Service with service and function query parameters,
 * pub-service/Article with an articleId, prop-service/Service with the same parameter pair, and
 * pub-app-service paths that give module and function as path segments.
 */
package com.elrebex.property.committee.net;

public class API {

	/**
	 * Host prefix ending in a slash, so appending a relative path such as pub-service/Service
	 * gives a well-formed address. Only serviceUrl below is built from it. Every other getter
	 * spells the host out in its own literal, so changing this field alone moves only the
	 * version-check endpoint.
	 */
	private static String baseUrl = "https://www.committee-portal.example/";

	/**
	 * Evaluated once when the class initialises. Neither field is final, so reassigning baseUrl
	 * later would leave this value pointing at the old host.
	 */
	private static String serviceUrl = baseUrl + "pub-service/Service";

	public static String getCheckAppVersionUrl() {
		// Result is serviceUrl followed by ?service=dataManager&function=checkAppVerson, which is
		// the shared Service entry point with the version-check function selected.
		return serviceUrl + "?service=dataManager&function=checkAppVerson";
	}

	/**
	 * Comment submission goes to the appCommentService service with function addComment. The full
	 * address is written out here rather than derived from serviceUrl.
	 */
	public static String getAddCommentUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=appCommentService&function=addComment"; 
	}

	/**
	 * The four article getters differ only in the articleId value. Each points at the Article
	 * entry point rather than Service, so it carries no service or function parameter.
	 */
	public static String getArticle910207Url() {
		
		return "https://www.committee-portal.example/pub-service/Article?articleId=910207"; 
	}

	public static String getArticle20190130103059Url() {
		
		return "https://www.committee-portal.example/pub-service/Article?articleId=20190130103059"; 
	}

	public static String getArticle9120212454Url() {
		
		return "https://www.committee-portal.example/pub-service/Article?articleId=9120212454"; 
	}

	public static String getArticle20190130103136Url() {
		
		return "https://www.committee-portal.example/pub-service/Article?articleId=20190130103136"; 
	}

	/**
	 * The query names only a service and no function parameter, unlike the other Service
	 * addresses.
	 */
	public static String getAppCommentServiceUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=appCommentServicesssssst"; 
	}

	/**
	 * Returns the same string as getAppCommentServiceUrl, so switching callers between the two
	 * changes nothing in the request.
	 */
	public static String getAppCommentServiceAltUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=appCommentServicesssssst"; 
	}

	/**
	 * The account operations from here through getQueryColleagueListUrl all use the
	 * committeeUserService service and differ only in the function parameter.
	 */
	public static String getUpdateHeadImageUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=updateHeadImage"; 
	}

	public static String getLoginWithPhoneNumUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=loginWithPhoneNum"; 
	}

	public static String getCheckActivateCodeUpdatePasswordUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=checkActivateCodeUpdatePassword"; 
	}

	public static String getActivateCodeUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=activateCode"; 
	}

	public static String getLoginCodeUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=loginCode"; 
	}

	public static String getCheckLoginCodeUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=checkLoginCode"; 
	}

	public static String getLoginWithTokenUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=loginWithToken"; 
	}

	public static String getQueryColleagueListUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=queryColleagueList"; 
	}

	/**
	 * Bulletin writes and reads go to committeeBulletinAppService, while vote subjects use the
	 * service named Vote. Both follow the same service-plus-function query pattern.
	 */
	public static String getAddCommitteeBulletinUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeBulletinAppService&function=addCommitteeBulletin"; 
	}

	public static String getAddVoteSubjectUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=Vote&function=addVoteSubject"; 
	}

	public static String getUpdateCommitteeBulletinUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeBulletinAppService&function=updateCommitteeBulletin"; 
	}

	public static String getUpdateVoteSubjectUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=Vote&function=updateVoteSubject"; 
	}

	public static String getQueryCommitteeBulletinByPubUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeBulletinAppService&function=queryCommitteeBulletinByPub"; 
	}

	public static String getCommitteeCountUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeCountAppService&function=committeeCount"; 
	}

	/**
	 * Password changes involve three committeeUserService functions: getToUpdatePasswordTelCode,
	 * checkToUpdatePasswordTelCode and setAndUpdatePassWord. Each has its own getter, and the
	 * order in which callers use them is not set here.
	 */
	public static String getSetAndUpdatePassWordUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=setAndUpdatePassWord"; 
	}

	public static String getCheckToUpdatePasswordTelCodeUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=checkToUpdatePasswordTelCode"; 
	}

	/**
	 * This address uses the prop-service path rather than pub-service, so changing one path prefix
	 * means editing each affected getter separately.
	 */
	public static String getQueryAdministrationByCodeUrl() {
		
		return "https://www.committee-portal.example/prop-service/Service?service=administrationService&function=queryByCode"; 
	}

	public static String getToUpdatePasswordTelCodeUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=getToUpdatePasswordTelCode"; 
	}

	public static String getQueryCommitteeBulletinBySelfUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeBulletinAppService&function=queryCommitteeBulletinBySelf"; 
	}

	public static String getQueryVoteSubjectUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=Vote&function=queryVoteSubject"; 
	}

	public static String getDeleteCommitteeBulletinUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeBulletinAppService&function=deleteCommitteeBulletin"; 
	}

	public static String getDeleteVoteSubjectUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=Vote&function=deleteVoteSubject"; 
	}

	public static String getQueryCommitteeBulletinListByRegistUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeBulletinAppService&function=queryCommitteeBulletinListByRegist"; 
	}

	public static String getQueryBulletinByPropUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeBulletinAppService&function=queryBulletinByProp"; 
	}

	public static String getAuditCommitteeBulletinUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeBulletinAppService&function=auditCommitteeBulletin"; 
	}

	public static String getStartOrEndVoteUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=Vote&function=startOrEndVote"; 
	}

	/**
	 * House binding and user marking go to committeeUserMngService, while the building search sits
	 * under the generic common service.
	 */
	public static String getSaveHouseBindNewUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserMngService&function=saveHouseBindNew"; 
	}

	public static String getSearchBuildingByVillageUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=common&function=searchBuildingByVillage"; 
	}

	public static String getMarkUserAsOursUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserMngService&function=markUserAsOurs"; 
	}

	/**
	 * From here the opinion and orgIden endpoints name their function as a path segment instead of
	 * a query parameter. Any extra arguments must therefore travel in the request itself or be
	 * added as a new query string starting with ?.
	 */
	public static String getQueryOpinionForSuperUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/queryOpinionForSuper"; 
	}

	public static String getQueryAppointOpinionForCommitMemberUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/queryAppointOpinionForCommitMember"; 
	}

	public static String getQueryListByPropertyRateUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/queryListByPropertyRate"; 
	}

	public static String getQueryOpinionInfoByIdUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/queryInfoById"; 
	}

	/**
	 * orgIden is a separate path module from opinion under the same pub-app-service root.
	 */
	public static String getQueryOrgIdenUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/orgIden/queryOrgIden"; 
	}

	public static String getAddOrgIdenUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/orgIden/addOrgIden"; 
	}

	public static String getSuperDealOpinionUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/superDealOpinion"; 
	}

	public static String getSuperDealOpinionListUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/superDealOpinionList"; 
	}

	public static String getPropertyRateOpinionUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/propertyRateOpinion"; 
	}

	public static String getPropertyRateOpinionListUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/propertyRateOpinionList"; 
	}

	public static String getQueryCommitteeDeptUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/queryCommitteeDept"; 
	}

	public static String getSuperAppointOpinionUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/superAppointOpinion"; 
	}

	public static String getCommitMemberReviewOpinionUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/commitMemberReviewOpinion"; 
	}

	/**
	 * Vote handling beyond subject editing is spread over querySubjectOption, countVoteResult and
	 * the vote getter below, all under the Vote service.
	 */
	public static String getQuerySubjectOptionUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=Vote&function=querySubjectOption"; 
	}

	public static String getCountVoteResultUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=Vote&function=countVoteResult"; 
	}

	/**
	 * The function parameter reads vote2, so callers of this getter always reach that function
	 * name and not one named vote.
	 */
	public static String getVoteUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=Vote&function=vote2"; 
	}

	public static String getQueryOpinionRateByOpinionIdForAppUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/queryOpinionRateByOpinionIdForApp"; 
	}

	/**
	 * Registration calls are split across two roots. The IdentityCommittee and committeeOrgService
	 * calls go to prop-service, and the committeeUserService phone registration calls go to
	 * pub-service.
	 */
	public static String getRegistIdentityCommitteeUrl() {
		
		return "https://www.committee-portal.example/prop-service/Service?service=IdentityCommittee&function=regist"; 
	}

	public static String getCommitteePhoneRegisterUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=committeePhoneRegister"; 
	}

	/**
	 * The function value is sent exactly as spelled here, so editing its spelling changes which
	 * function the request names.
	 */
	public static String getCommitteePhoneUserRegistUrl() {
		
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=committeePhoneUserRigest"; 
	}

	public static String getQueryVillageByCodeUrl() {
		
		return "https://www.committee-portal.example/prop-service/Service?service=IdentityCommittee&function=queryVillageByCode"; 
	}

	/**
	 * The three owner-facing opinion functions, addOpinion, queryOpinionForOwner and
	 * finishOpinion, share the pub-app-service opinion module.
	 */
	public static String getAddOpinionUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/addOpinion"; 
	}

	public static String getQueryOpinionForOwnerUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/queryOpinionForOwner"; 
	}

	public static String getFinishOpinionUrl() {
		
		return "https://www.committee-portal.example/pub-app-service/opinion/finishOpinion"; 
	}

	/**
	 * The function value deptList_committeeRegist contains an underscore and uses the prop-service
	 * root.
	 */
	public static String getQueryDeptListForCommitteeRegistUrl() {
		
		return "https://www.committee-portal.example/prop-service/Service?service=committeeOrgService&function=deptList_committeeRegist"; 
	}

	public static String getCommitteePhoneLoginUrl() {
		// This is separate from loginWithPhoneNum above. Both live under committeeUserService but
		// name different functions.
		return "https://www.committee-portal.example/pub-service/Service?service=committeeUserService&function=committeePhoneLogin";
	}
}

/*
 * Builds the account and game server endpoint addresses by appending fixed paths to
 * AppInfo.getBaseUrl(). The object initializer reads that base once, so every address here
 * reflects the base URL as it was on first access of ApiUrls, and a later change to the base is
 * not picked up. The paths cover login and user info, check-in, play-time reports, binding,
 * payment, economy details, invitation codes, red packets and lottery rewards.
 */
package com.cmcm.cmgame.account

import com.cmcm.cmgame.gamestate.AppInfo

/**
 * Description: 用户相关url定义
 */
object ApiUrls {
    /**
     * Public, together with refreshTokenUrl, because AccountManager reads it; it sits under the
     * /xyx_sdk prefix, unlike most paths here.
     */
    val touristLoginUrl: String = AppInfo.getBaseUrl() + "/xyx_sdk/user/tourist_login"
    /**
     * Private values like this one can be read only inside this object.
     */
    private val loginUrl: String = AppInfo.getBaseUrl() + "/user/login"
    private val logoutUrl: String = AppInfo.getBaseUrl() + "/user/logout"
    private val userInfoUrl: String = AppInfo.getBaseUrl() + "/user/info"
    private val verifyApplyUrl: String = AppInfo.getBaseUrl() + "/verify/apply"
    private val dayCheckUrl: String = AppInfo.getBaseUrl() + "/checkin/day_check"
    private val guestCheckinUrl: String = AppInfo.getBaseUrl() + "/checkin/get_guest"
    private val alreadyCheckinUrl: String = AppInfo.getBaseUrl() + "/checkin/already_check"
    private val playTimeReportUrl: String = AppInfo.getBaseUrl() + "/game/report/play_time"
    private val sendVerifyCodeUrl: String = AppInfo.getBaseUrl() + "/user/send_verify_code"
    private val inviteRewardUrl: String = AppInfo.getBaseUrl() + "/invite_rank/get_invite_reward"
    private val harvestInfoUrl: String = AppInfo.getBaseUrl() + "/friend/harvest_info"
    private val harvestUrl: String = AppInfo.getBaseUrl() + "/friend/harvest"
    private val bindUrl: String = AppInfo.getBaseUrl() + "/user/bind"
    /**
     * A versioned path sits next to the unversioned one, so the server must still serve both.
     */
    private val bindV2Url: String = AppInfo.getBaseUrl() + "/user/bind/v2"
    private val forceBindUrl: String = AppInfo.getBaseUrl() + "/user/force_bind"
    /**
     * The pay map and wxpayto endpoints exist in unversioned, v1 and v2 forms, each a separate
     * constant.
     */
    private val aixpayPayMapUrl: String = AppInfo.getBaseUrl() + "/aixpay/pay_map"
    private val aixpayPayMapV1Url: String = AppInfo.getBaseUrl() + "/aixpay/v1/pay_map"
    private val wxPayToRecordUrl: String = AppInfo.getBaseUrl() + "/aixpay/wxpaytorecord"
    private val wxPayToV1Url: String = AppInfo.getBaseUrl() + "/aixpay/v1/wxpayto"
    private val wxPayToV2Url: String = AppInfo.getBaseUrl() + "/aixpay/v2/wxpayto"
    private val aixpayCheckUrl: String = AppInfo.getBaseUrl() + "/aixpay/check"
    private val aixpaySendCodeUrl: String = AppInfo.getBaseUrl() + "/aixpay/send_code"
    private val aixpayVerifyUrl: String = AppInfo.getBaseUrl() + "/aixpay/verify"
    private val economyDetailsUrl: String = AppInfo.getBaseUrl() + "/user/economy/details"
    private val economyDetailsTypesUrl: String = AppInfo.getBaseUrl() + "/user/economy/details_types"
    private val detailsTypesTotalUrl: String = AppInfo.getBaseUrl() + "/user/details_types/total"
    private val getInvitationCodeUrl: String = AppInfo.getBaseUrl() + "/invitation_code/get_code"
    private val bindInvitationCodeUrl: String = AppInfo.getBaseUrl() + "/invitation_code/bind_code"
    private val isInvitationBoundUrl: String = AppInfo.getBaseUrl() + "/invitation_code/is_bind"
    private val redPacketListUrl: String = AppInfo.getBaseUrl() + "/redpackets/list"
    private val redPacketRecvUrl: String = AppInfo.getBaseUrl() + "/redpackets/recv"
    private val redPacketRefreshUrl: String = AppInfo.getBaseUrl() + "/redpackets/refresh"
    private val queryTokenUrl: String = AppInfo.getBaseUrl() + "/user/query_token"
    /**
     * Shares the /xyx_sdk prefix with touristLoginUrl, the only other public address.
     */
    val refreshTokenUrl: String = AppInfo.getBaseUrl() + "/xyx_sdk/user/refresh_token"
    private val lotteryRewardsUrl: String = AppInfo.getBaseUrl() + "/lottery/get_rewards"
}

/*
 * Implements the signalling API by turning each call into one or more protocol requests sent
 * through RequestCenter. Simple operations attach a fresh Invocation to a single request, so that
 * request's reply completes it. Compound operations chain requests inside ResponseCallbacks and
 * finish one shared Invocation themselves. acceptInviteAndJoin runs accept then join, and call
 * runs create, join, then invite, each step starting only after the previous one succeeds. Where
 * present, argument checks throw IllegalArgumentException before anything is sent.
 */
package com.netease.nimlib.avsignalling.service;

import android.text.TextUtils;

import com.netease.nimlib.avsignalling.model.CallParam;
import com.netease.nimlib.avsignalling.model.ChannelBaseInfoImpl;
import com.netease.nimlib.avsignalling.model.InviteParam;
import com.netease.nimlib.avsignalling.request.AcceptInviteRequest;
import com.netease.nimlib.avsignalling.request.CancelInviteRequest;
import com.netease.nimlib.avsignalling.request.CloseChannelRequest;
import com.netease.nimlib.avsignalling.request.ControlRequest;
import com.netease.nimlib.avsignalling.request.CreateChannelRequest;
import com.netease.nimlib.avsignalling.request.InviteRequest;
import com.netease.nimlib.avsignalling.request.JoinChannelRequest;
import com.netease.nimlib.avsignalling.request.LeaveChannelRequest;
import com.netease.nimlib.avsignalling.request.QueryChannelRequest;
import com.netease.nimlib.avsignalling.request.RejectInviteRequest;
import com.netease.nimlib.avsignalling.response.ChannelInfoResponse;
import com.netease.nimlib.invocation.BaseService;
import com.netease.nimlib.invocation.Invocation;
import com.netease.nimlib.log.SdkLog;
import com.netease.nimlib.protocol.RequestCenter;
import com.netease.nimlib.protocol.callback.ResponseCallback;
import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.builder.CallParamBuilder;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class SignallingServiceImpl extends BaseService implements SignallingService {

    /**
     * Throws when expression is true, so callers pass the failing condition, such as type == null,
     * not the condition that must hold.
     */
    private static void checkArgument(boolean expression, String errorMessage) {
        if (expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    @Override
    public InvocationFuture<ChannelBaseInfo> create(ChannelType type, String name, String extra) {
        // The check must come before type.getValue(), which would otherwise throw a
        // NullPointerException. name and extra are not checked.
        checkArgument(type == null, "room type must not be null");
        CreateChannelRequest request = new CreateChannelRequest(type.getValue(), name, extra);
        request.setInvocation(newInvocation());
        RequestCenter.getInstance().send(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> close(String channelId, boolean notifyOther, String attachment) {
        // TextUtils.isEmpty rejects both null and "". notifyOther and attachment pass through
        // unchanged.
        checkArgument(TextUtils.isEmpty(channelId), "channelId must not be null");
        CloseChannelRequest request = new CloseChannelRequest(channelId, notifyOther, attachment);
        request.setInvocation(newInvocation());
        RequestCenter.getInstance().send(request);
        return null;
    }

    @Override
    public InvocationFuture<ChannelFullInfo> join(String channelId, long expireRemoveDelayInSec, String attachment, boolean openRecord) {
        checkArgument(TextUtils.isEmpty(channelId), "channelId must not be null");
        // The request constructor takes attachment before expireRemoveDelayInSec, the reverse of
        // this method's parameter order, so a careless edit could swap the values.
        JoinChannelRequest request = new JoinChannelRequest(channelId, attachment, expireRemoveDelayInSec, openRecord);
        request.setInvocation(newInvocation());
        RequestCenter.getInstance().send(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> leave(String channelId, boolean notifyOther, String attachment) {
        checkArgument(TextUtils.isEmpty(channelId), "channelId not be null");
        LeaveChannelRequest request = new LeaveChannelRequest(channelId, notifyOther, attachment);
        request.setInvocation(newInvocation());
        RequestCenter.getInstance().send(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> invite(InviteParamBuilder builder) {
        // This method checks no arguments itself, and a null builder throws NullPointerException
        // here.
        InviteParam param = builder.build();
        InviteRequest request = new InviteRequest(param);
        request.setInvocation(newInvocation());
        RequestCenter.getInstance().send(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> cancelInvite(InviteParamBuilder builder) {
        // Same single-request shape as invite, differing only in the request type; rejectInvite
        // and acceptInvite follow the same pattern.
        InviteParam param = builder.build();
        CancelInviteRequest request = new CancelInviteRequest(param);
        request.setInvocation(newInvocation());
        RequestCenter.getInstance().send(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> rejectInvite(InviteParamBuilder builder) {
        InviteParam param = builder.build();
        RejectInviteRequest request = new RejectInviteRequest(param);
        request.setInvocation(newInvocation());
        RequestCenter.getInstance().send(request);
        return null;
    }

    @Override
    public InvocationFuture<Void> acceptInvite(InviteParamBuilder builder) {
        InviteParam param = builder.build();
        AcceptInviteRequest request = new AcceptInviteRequest(param);
        request.setInvocation(newInvocation());
        RequestCenter.getInstance().send(request);
        return null;
    }

    @Override
    public InvocationFuture<ChannelFullInfo> acceptInviteAndJoin(InviteParamBuilder builder, long expireRemoveDelayInSec) {
        // The built param is captured by the callback because the join step reuses its channelId,
        // customInfo and offlineEnabled values.
        final InviteParam param = builder.build();
        AcceptInviteRequest request = new AcceptInviteRequest(param);
        // This one Invocation is shared by both steps and is finished once on each path: on accept
        // failure, on join failure, or on join success.
        final Invocation callback = newInvocation();
        ResponseCallback resp = new ResponseCallback(request) {
            @Override
            public final void onResponse(BaseResponse response) {
                if (!response.isSuccess()) {
                    // The accept failure code is passed to the caller and no join is attempted.
                    callback.setCode(response.getResultCode()).finish();
                } else {
                    // Join reuses the invite's customInfo as the attachment and passes
                    // offlineEnabled in the position where join() passes openRecord.
                    JoinChannelRequest request = new JoinChannelRequest(param.getChannelId(), param.getCustomInfo(), expireRemoveDelayInSec, param.isOfflineEnabled());
                    RequestCenter.getInstance().send(new ResponseCallback(request) {
                        @Override
                        public final void onResponse(BaseResponse response) {
                            if (!response.isSuccess()) {
                                // The join failure code is reported directly; the accepted invite
                                // is left as it is.
                                callback.setCode(response.getResultCode()).finish();
                            } else {
                                ChannelInfoResponse resp = (ChannelInfoResponse) response;
                                ChannelBaseInfoImpl channelInfo = resp.getChannelInfo();
                                ArrayList<MemberInfo> members = resp.getMembers();
                                // The result pairs the channel info from the join reply with its
                                // member list, and the code comes from that same reply.
                                ChannelFullInfo channelFullInfo = new ChannelFullInfo(channelInfo, members);
                                callback.setResult(channelFullInfo).setCode(response.getResultCode()).finish();
                            }
                        }
                    });
                }
            }
        };
        // Only the accept request is sent here. The join is sent from its callback, so the two
        // requests never overlap.
        RequestCenter.getInstance().send(resp);
        return null;
    }

    @Override
    public InvocationFuture<Void> sendControl(String channelId, String accountId, String attachment) {
        checkArgument(TextUtils.isEmpty(channelId), "channelId not be null");
        ControlRequest request = new ControlRequest(channelId, accountId, attachment);
        request.setInvocation(newInvocation());
        RequestCenter.getInstance().send(request);
        return null;
    }

    @Override
    public InvocationFuture<ChannelFullInfo> call(CallParamBuilder builder) {
        // One Invocation is created before the chain starts and finished by whichever step ends
        // it. The param is captured so that later steps can read the account, request id, push
        // config and other fields.
        final CallParam param = builder.build();
        // callback
        final Invocation callback = newInvocation();
        // Step one creates the channel from the caller's type, name and extra. The new channelId
        // is available only from the create reply.
        CreateChannelRequest request = new CreateChannelRequest(param.getChannelType().getValue(), param.getChannelName(), param.getChannelExtra());
        // create
        RequestCenter.getInstance().send(new ResponseCallback(request) {
            @Override
            public final void onResponse(BaseResponse response) {
                if (!response.isSuccess()) {
                    // If creation fails, the chain stops here and no channel needs closing.
                    callback.setCode(response.getResultCode()).finish();
                } else {
                    ChannelInfoResponse resp = (ChannelInfoResponse) response;
                    // The channel id from the create reply is captured for the join request and
                    // for the close on failure.
                    String channelId = resp.getChannelInfo().getChannelId();
                    JoinChannelRequest request = new JoinChannelRequest(channelId, param.getCustomInfo(), param.getExpireRemoveDelayInSec(), param.isOfflineEnabled());
                    // join
                    RequestCenter.getInstance().send(new ResponseCallback(request) {
                        @Override
                        public final void onResponse(BaseResponse response) {
                            if (!response.isSuccess()) {
                                // A failed join closes the just-created channel unless the code is
                                // 200, 10202 or 10201. For example, code 500 triggers a close
                                // while 10201 leaves the channel open. In every failing case the
                                // caller still receives the join code.
                                if (response.getResultCode() != 200 && response.getResultCode() != 10202 && response.getResultCode() != 10201) {
                                    // close channel
                                    RequestCenter.getInstance().send(new CloseChannelRequest(channelId, false, null));
                                    SdkLog.warn("SignallingServiceRemote", "close channel for call err , channelID = " + channelId + ", responseCode = " + response.getResultCode());
                                }
                                callback.setCode(response.getResultCode()).finish();
                            } else {
                                ChannelInfoResponse resp = (ChannelInfoResponse) response;
                                ChannelBaseInfoImpl channelInfo = resp.getChannelInfo();
                                ArrayList<MemberInfo> members = resp.getMembers();
                                ChannelFullInfo channelFullInfo = new ChannelFullInfo(channelInfo, members);
                                // The invite targets param.getAccount() in the channel just
                                // joined. It uses the caller's request id and carries the same
                                // customInfo and offline flag as the join, plus the push config.
                                InviteParamBuilder builder = new InviteParamBuilder(channelFullInfo.getChannelId(), param.getAccount(), param.getRequestId());
                                builder.customInfo(param.getCustomInfo())
                                        .offlineEnabled(param.isOfflineEnabled())
                                        .pushConfig(param.getPushConfig());
                                InviteRequest request = new InviteRequest(builder.build());
                                // invite
                                RequestCenter.getInstance().send(new ResponseCallback(request) {
                                    @Override
                                    public final void onResponse(BaseResponse response) {
                                        if (!response.isSuccess()) {
                                            // The close rule matches the join step: any failure
                                            // code other than 200, 10202 or 10201 closes the
                                            // channel before the invite code is reported.
                                            if (response.getResultCode() != 200 && response.getResultCode() != 10202 && response.getResultCode() != 10201) {
                                                // close channel
                                                RequestCenter.getInstance().send(new CloseChannelRequest(channelFullInfo.getChannelId(), false, null));
                                                SdkLog.warn("SignallingServiceRemote", "close channel for call err , channelID = " + channelFullInfo.getChannelId() + ", responseCode = " + response.getResultCode());
                                            }
                                            callback.setCode(response.getResultCode()).finish();
                                        } else {
                                            // On success the caller receives the channel info and
                                            // members from the join reply, while the code comes
                                            // from the invite reply.
                                            callback.setResult(channelFullInfo).setCode(response.getResultCode()).finish();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
        return null;
    }

    @Override
    public InvocationFuture<ChannelBaseInfo> queryChannelInfo(String channelName) {
        // A single request whose reply completes the attached invocation directly.
        QueryChannelRequest request = new QueryChannelRequest(channelName);
        request.setInvocation(newInvocation());
        RequestCenter.getInstance().send(request);
        return null;
    }

    @Override
    public InvocationFuture<Integer> queryChannelMemberCount(String channelId) {
        QueryChannelRequest request = new QueryChannelRequest(channelId);
        final Invocation callback = newInvocation();
        RequestCenter.getInstance().send(new ResponseCallback(request) {
            @Override
            public final void onResponse(BaseResponse response) {
                // The base callback's handling runs first, and only then does this method finish
                // the invocation with its own data.
                super.onResponse(response);
                if (response.isSuccess()) {
                    ChannelInfoResponse resp = (ChannelInfoResponse) response;
                    List<MemberInfo> members = resp != null ? resp.getMembers() : null;
                    // A missing member list counts as zero. For example, a null list gives 0 and
                    // three members give 3.
                    int memberCount = members != null ? members.size() : 0;
                    callback.setData(Integer.valueOf(memberCount)).finish();
                } else {
                    callback.setCode(response.getResultCode()).finish();
                }
            }
        });
        return null;
    }

    @Override
    public InvocationFuture<List<MemberInfo>> queryChannelMemberList(String channelId) {
        QueryChannelRequest request = new QueryChannelRequest(channelId);
        final Invocation callback = newInvocation();
        RequestCenter.getInstance().send(new ResponseCallback(request) {
            @Override
            public final void onResponse(BaseResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    ChannelInfoResponse resp = (ChannelInfoResponse) response;
                    // Unlike the count query, a null member list is passed through as null rather
                    // than turned into an empty list.
                    List<MemberInfo> members = resp != null ? resp.getMembers() : null;
                    callback.setData(members).finish();
                } else {
                    callback.setCode(response.getResultCode()).finish();
                }
            }
        });
        return null;
    }
}

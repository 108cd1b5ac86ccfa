/*
 * Bottom sheet offering invites through WeChat, WeChat Moments, SMS and Facebook. initData
 * initializes the Facebook SDK and starts fetching an InviteResponse; the WeChat, Moments, SMS and
 * Facebook actions each do nothing until that fetch has stored a non-null response, although none
 * of them reads its fields. Every message is inviteTitle followed by the same download link.
 */
package com.nortatra.news.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.arch.context.DFContextPotion;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.nortatra.android.commonsdk.dialog.BaseDialog;
import com.nortatra.android.commonsdk.util.FileUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.entity.InviteResponse;
import com.nortatra.news.module.InviteModule;
import com.nortatra.news.share.OneShare;
import com.nortatra.news.share.Platform;
import com.nortatra.news.share.entity.ShareConfig;
import com.nortatra.news.share.listener.ShareResultCallBack;
import com.nortatra.news.share.share.wechat.WeChatShare;
import com.nortatra.news.share.share.wechat_moments.WeChatMomentsShare;
import com.nortatra.news.util.rxjava.ApiObserver;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public class InviteDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout ll_invite_wechat;
    private LinearLayout ll_invite_wechat_friend;
    private LinearLayout ll_invite_message;
    private LinearLayout ll_invite_facebook;
   

    private TextView tv_dimiss_share;
    private TextView tv_invite_dialog_title;
    /**
     * Loaded from the inviting_text string in initView and reused as title, hashtag and message
     * prefix.
     */
    private String inviteTitle = null;

    /**
     * Null until getInvite's success callback runs; checked as a readiness gate before each
     * invite.
     */
    private InviteResponse inviteResponse;

    /**
     * Rebuilt on each Facebook share and handed to the Facebook ShareDialog.
     */
    protected ShareLinkContent content;


    public InviteDialog(Context context) {
        super(context);
    }

    public InviteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.dialog_invite);
        Context context = getContext();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        setSizeWidth(width);
        setLocation(Gravity.BOTTOM);
        setAnim(R.style.beldarixDialog);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initData() {

        // Initialized with the application context before any Facebook share is attempted.
        FacebookSdk.sdkInitialize(DFContextPotion.currentApplication);

        getInvite();

    }

    @Override
    protected void initListener() {

        tv_dimiss_share.setOnClickListener(this);
        ll_invite_wechat.setOnClickListener(this);
        ll_invite_wechat_friend.setOnClickListener(this);
        ll_invite_message.setOnClickListener(this);
        ll_invite_facebook.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        tv_invite_dialog_title = findViewById(R.id.tv_invite_dialog_title);
        tv_dimiss_share = findViewById(R.id.tv_dimiss_share);

        ll_invite_wechat = findViewById(R.id.ll_invite_wechat);
        // ll_invite_wechat_friend is bound to the moments row, and its click routes to
        // Platform.WechatMoments.
        ll_invite_wechat_friend = findViewById(R.id.ll_invite_wechat_moments);
        ll_invite_message = findViewById(R.id.ll_invite_message);
        ll_invite_facebook = findViewById(R.id.ll_invite_facebook);

        inviteTitle = getContext().getString(R.string.inviting_text);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dimiss_share:
                this.dismiss();
                return;
            case R.id.ll_invite_wechat: {
                //invite wechat
                doInviteFriend(Platform.Wechat);
                return;
            }
            case R.id.ll_invite_wechat_moments: {
                //invite wechat moments
                doInviteFriend(Platform.WechatMoments);
                return;
            }

            // Skipped silently when the invite response has not arrived yet.
            case R.id.ll_invite_message: {
                //invite via sms
                if (inviteResponse != null) {
                    sendSms(inviteTitle + " https://news.example/download/");
                }
                return;
            }

            case R.id.ll_invite_facebook: {
                //invite facebook
                shareFacebook();
                return;
            }

        }

    }


    /**
     * Sends a text share that also carries the launcher icon, which FileUtils.getAssetsToPath
     * copies out of the assets to a file path; the title, site, site URL and URL fields all point
     * at the same site and download link.
     */
    private void doInviteFriend(final Platform platform){
        if(inviteResponse != null) {
            ShareConfig.Builder shareBuilder = new ShareConfig.Builder();
            shareBuilder.setTitle(inviteTitle);
            shareBuilder.setText(inviteTitle + " https://news.example/download/");
            shareBuilder.setTitleUrl("https://news.example");
            shareBuilder.setImageUrl("");
            shareBuilder.setImagePath(FileUtils.getAssetsToPath(getContext(), "ic_launcher.png"));
            shareBuilder.setImageBmp(null);
            shareBuilder.setSite(inviteTitle + " https://news.example/download/");
            shareBuilder.setSiteUrl("https://news.example");
            shareBuilder.setUrl("https://news.example/download/");
            OneShare oneShare = OneShare.get().with(getContext())
                    .setShareConfig(shareBuilder.build())
                    .setShareBuilder(new Function1<ShareResultCallBack.Builder, Unit>() {
                        @Override
                        public Unit invoke(ShareResultCallBack.Builder builder) {
                            builder.onSuccess(() -> {
                                ToastHelper.toastMessage(R.string.share_success);
                                return null;
                            });
                            builder.onError(e -> {
                                ToastHelper.toastMessage(R.string.share_failed);
                                return null;
                            });
                            builder.onCancel(() -> {
                                ToastHelper.toastMessage(R.string.share_cancel);
                                return null;
                            });
                            return null;
                        }
                    });



            // Unlike the image dialog, these paths call shareText; other platforms send nothing.
            if (platform == Platform.Wechat) {
                oneShare.ofShare(new WeChatShare()).shareText();

            } else if (platform == Platform.WechatMoments) {

                oneShare.ofShare(new WeChatMomentsShare()).shareText();

            }

        }
    }

    /**
     * The smsto: Uri has no recipient, so the messaging app opens with only the body pre-filled.
     */
    private void sendSms(String msg){
        Uri uri = Uri.parse("smsto:");
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, uri);
        smsIntent.putExtra("sms_body", msg);
        getContext().startActivity(smsIntent);
    }

    private void shareFacebook(){
        if (inviteResponse != null) {


            // The hashtag is the whole invite title, and the quote repeats the title with the
            // download link.
            content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://news.example/download/"))
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(inviteTitle).build())
                    .setQuote(inviteTitle + " https://news.example/download/")
                    .build();

            // The dialog is dismissed first; the Facebook dialog opens only when an owner activity
            // is set, and otherwise the content is built but never shown.
            dismiss();
            if (this.getOwnerActivity() != null) {
                ShareDialog.show(this.getOwnerActivity(), content);

            }
        }
    }

    /**
     * Fires the request when the data is set up; only success is handled here, storing the
     * response for later clicks.
     */
    private void getInvite(){
        InviteModule.getInviteUrl()
                .subscribe(new ApiObserver<InviteResponse>() {
                                @Override
                                public void success(InviteResponse inviteResponse) {

                                    InviteDialog.this.inviteResponse = inviteResponse;

                                }
                            }
                );
    }

}

package com.nortatra.news.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nortatra.android.commonsdk.dialog.BaseDialog;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.util.FileUtils;
import com.nortatra.android.commonsdk.util.ToastHelper;
import com.nortatra.news.R;
import com.nortatra.news.share.OneShare;
import com.nortatra.news.share.Platform;
import com.nortatra.news.share.entity.ShareConfig;
import com.nortatra.news.share.listener.ShareResultCallBack;
import com.nortatra.news.share.share.wechat.WeChatShare;
import com.nortatra.news.share.share.wechat_moments.WeChatMomentsShare;
import com.nortatra.news.ui.adapter.SharedPlatformAdapter;

import io.library.android.recyclerview.LQRRecyclerView;

import com.nortatra.news.util.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public class ImageShareDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_dismiss_share;
    private LQRRecyclerView rv_shared_platform;

    /**
     * Compared against each handler's application package name, so every activity of a listed
     * package is left out; com.tencent.mm is among them, while WeChat still appears through the
     * two marker entries added in pickSharedPlatformListData.
     */
    private List<String> notSupportAppPackageName= Arrays.asList("com.android.bluetooth","com.android.nfc","com.zui.mms","com.tencent.mm");

    /**
     * Used as the image path for OneShare and turned into a content Uri by FileUtils.getUriForFile
     * for every system target.
     */
    private String sharedImagePath;

    public ImageShareDialog(Activity activity,String sharedImagePath) {
        super(activity);
        this.sharedImagePath = sharedImagePath;
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.dialog_share_image);
        Context context = getContext();
        // Full screen width in pixels, so the sheet spans the display and sits at the bottom.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        setSizeWidth(width);
        setLocation(Gravity.BOTTOM);
        setAnim(R.style.beldarixDialog);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initData() {
        pickSharedPlatformListData();
    }

    @Override
    protected void initListener() {
        tv_dismiss_share.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        tv_dismiss_share = (TextView) this.findViewById(R.id.tv_dismiss_share);
        rv_shared_platform = (LQRRecyclerView) this.findViewById(R.id.rv_shared_platform);

    }

    @TargetApi(12)
    @Override
    public void onClick(View v) {
        // Only the dismiss text is handled; other clicks fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_dismiss_share:
                this.dismiss();
                return;
        }
    }

    /**
     * The config carries only the image path; title, text and image URL are empty strings and no
     * bitmap is set.
     */
    private void doShare(final Platform platform) {
        ShareConfig.Builder shareBuilder = new ShareConfig.Builder();
        shareBuilder.setTitle("");
        shareBuilder.setText("");
        shareBuilder.setImageUrl("");
        shareBuilder.setImagePath(sharedImagePath);
        shareBuilder.setImageBmp(null);
        OneShare oneShare = OneShare.get().with(getContext())
            .setShareConfig(shareBuilder.build())
                .setShareBuilder(new Function1<ShareResultCallBack.Builder, Unit>() {
                    @Override
                    public Unit invoke(ShareResultCallBack.Builder builder) {
                        // The lambdas return null because the Kotlin callback types expect a Unit
                        // result, which Java can satisfy with null.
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


        // Only these two platforms start a share; any other platform builds the OneShare and sends
        // nothing.
        if(platform ==  Platform.Wechat){
            oneShare.ofShare(new WeChatShare()).shareImage();
        }else if(platform ==  Platform.WechatMoments){
            oneShare.ofShare(new WeChatMomentsShare()).shareImage();
        }





    }

    /**
     * Builds an Android chooser instead of the in-dialog list, with the same package filter
     * applied.
     */
    private void shareMore(){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        PackageManager packageManager = getContext().getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

        // With no matching handler the method returns without showing anything.
        if (!resInfo.isEmpty()) {
            List<Intent> targetedShareIntents = new ArrayList<>();
            for (ResolveInfo info : resInfo) {

                AppLogger.log("className:" + info.activityInfo.applicationInfo.className + ",packageName:" + info.activityInfo.applicationInfo.packageName);
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType("image/*");
                targeted.putExtra(Intent.EXTRA_STREAM, FileUtils.getUriForFile(getContext(),new File(sharedImagePath)));
                // Setting both package and class pins each intent to that one activity, so the
                // chooser cannot widen it to other handlers.
                targeted.setPackage(info.activityInfo.packageName);
                targeted.setClassName(info.activityInfo.packageName, info.activityInfo.name);

                if(!notSupportAppPackageName.contains(info.activityInfo.applicationInfo.packageName)){
                    targetedShareIntents.add(targeted);
                }

            }

            // The first kept intent becomes the chooser's main target; removing it keeps it from
            // appearing twice among the EXTRA_INITIAL_INTENTS added below.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), UIExt.strById(getContext(),R.string.share_to));
            if (chooserIntent == null) {
                return;
            }
            // 添加特殊标识对应的Intent
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            // Starting the chooser can throw ActivityNotFoundException; it is caught and a toast
            // is shown.
            try {
                getContext().startActivity(chooserIntent);
            } catch (ActivityNotFoundException ex) {
                ToastHelper.toastMessage("找不到该分享应用组件");
            }


        }

    }


    /**
     * Builds the adapter list: handler intents in PackageManager order, then the two WeChat
     * markers inserted ahead of them.
     */
    private void pickSharedPlatformListData(){

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        PackageManager packageManager = getContext().getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        List<Intent> targetedShareIntents = new ArrayList<>();

        if (!resInfo.isEmpty()) {

            for (ResolveInfo info : resInfo) {

                AppLogger.log("className:" + info.activityInfo.applicationInfo.className + ",packageName:" + info.activityInfo.applicationInfo.packageName);
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType("image/*");
                targeted.putExtra(Intent.EXTRA_STREAM, FileUtils.getUriForFile(getContext(),new File(sharedImagePath)));
                // Each entry carries both a launchable explicit intent and the handler's
                // ResolveInfo under the "resInfo" extra.
                targeted.putExtra("resInfo",info);

                targeted.setPackage(info.activityInfo.packageName);
                targeted.setClassName(info.activityInfo.packageName, info.activityInfo.name);

                if(!notSupportAppPackageName.contains(info.activityInfo.applicationInfo.packageName)){
                    targetedShareIntents.add(targeted);

                }

            }



        }


        // Marker intents have no action or component, only a "wechat" extra holding the Platform
        // enum name.
        Intent sharedWechat = new Intent();
        sharedWechat.putExtra("wechat", Platform.Wechat.name());
        Intent sharedWechatMoment = new Intent();
        sharedWechatMoment.putExtra("wechat", Platform.WechatMoments.name());

        // Both go to index 0, Moments first, so the final order is WeChat, WeChat Moments, then
        // the system handlers.
        targetedShareIntents.add(0,sharedWechatMoment);
        targetedShareIntents.add(0,sharedWechat);
        SharedPlatformAdapter adapter = new SharedPlatformAdapter(getContext(),targetedShareIntents, new SharedPlatformAdapter.PlatformItemClickListener() {
            @Override
            public void selectItem(Platform platform) {

                    // The dialog is dismissed on every selection; a null platform only dismisses
                    // and shares nothing.
                    ImageShareDialog.this.dismiss();
                    if(platform!=null) {
                        doShare(platform);
                    }

            }
        });


        rv_shared_platform.setAdapter(adapter);
    }



}

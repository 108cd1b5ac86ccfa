/*
 * Binds the activity_push_notification_manager layout, rooted at a LinearLayout, to typed fields.
 * These are a back image, a title, switch buttons with their labels, and the layouts around them.
 * Both inflate overloads lead into bind. bind resolves every field by a child-id lookup, in the
 * order the fields are declared, and builds the instance only once all are found. The first absent
 * id stops the sequence and is reported by resource name in a NullPointerException. The root
 * itself is reached only through getRoot.
 */
package com.nortatra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.nortatra.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPushNotificationManagerBinding implements ViewBinding {
    /**
     * Not looked up by id. It is the view given to bind, cast to LinearLayout, and is returned by
     * getRoot.
     */
    private final LinearLayout rootView;

    public final ImageView ivNavBack;

    /**
     * Looked up like the rest, so the layout must give llv_child_switch a class assignable to
     * LinearLayout.
     */
    public final LinearLayout llvChildSwitch;

    public final RelativeLayout rvChildEditArticle;

    public final RelativeLayout rvChildReply;

    public final RelativeLayout rvChildSubscription;

    public final RelativeLayout rvChildUpvote;

    public final SwitchButton sbNotificationEditArticle;

    public final SwitchButton sbNotificationReply;

    public final SwitchButton sbNotificationSubsription;

    public final SwitchButton sbNotificationUpvote;

    public final SwitchButton sbPushNotification;

    public final RelativeLayout topLayout;

    public final TextView tvPushNotification;

    public final TextView tvPushNotificationEditArticle;

    public final TextView tvPushNotificationSubsription;

    public final TextView tvPushReply;

    public final TextView tvPushUpvote;

    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which reaches this call only after every lookup
     * has returned a non-null view.
     */
    private ActivityPushNotificationManagerBinding(LinearLayout rootView, ImageView ivNavBack,
            LinearLayout llvChildSwitch, RelativeLayout rvChildEditArticle, RelativeLayout rvChildReply,
            RelativeLayout rvChildSubscription, RelativeLayout rvChildUpvote, SwitchButton sbNotificationEditArticle,
            SwitchButton sbNotificationReply, SwitchButton sbNotificationSubsription, SwitchButton sbNotificationUpvote,
            SwitchButton sbPushNotification, RelativeLayout topLayout, TextView tvPushNotification,
            TextView tvPushNotificationEditArticle, TextView tvPushNotificationSubsription, TextView tvPushReply,
            TextView tvPushUpvote, TextView tvTitle) {
        this.rootView = rootView;
        this.ivNavBack = ivNavBack;
        this.llvChildSwitch = llvChildSwitch;
        this.rvChildEditArticle = rvChildEditArticle;
        this.rvChildReply = rvChildReply;
        this.rvChildSubscription = rvChildSubscription;
        this.rvChildUpvote = rvChildUpvote;
        this.sbNotificationEditArticle = sbNotificationEditArticle;
        this.sbNotificationReply = sbNotificationReply;
        this.sbNotificationSubsription = sbNotificationSubsription;
        this.sbNotificationUpvote = sbNotificationUpvote;
        this.sbPushNotification = sbPushNotification;
        this.topLayout = topLayout;
        this.tvPushNotification = tvPushNotification;
        this.tvPushNotificationEditArticle = tvPushNotificationEditArticle;
        this.tvPushNotificationSubsription = tvPushNotificationSubsription;
        this.tvPushReply = tvPushReply;
        this.tvPushUpvote = tvPushUpvote;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a view with no parent, so the caller must place getRoot() into a hierarchy itself.
     */
    public static ActivityPushNotificationManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if any, only supplies layout parameters during inflation. Attaching is done
     * separately by addView, which requires a non-null parent whenever attachToParent is true.
     */
    public static ActivityPushNotificationManagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_push_notification_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPushNotificationManagerBinding bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A break jumps past the constructor to the throw at the end. If every id up to
        // sb_push_notification is present but that one is not, id holds R.id.sb_push_notification
        // and top_layout through tv_title are never looked up.
        missingId: {
            id = R.id.iv_nav_back;
            ImageView ivNavBack = ViewBindings.findChildViewById(rootView, R.id.iv_nav_back);
            if (ivNavBack == null) {
                break missingId;
            }

            id = R.id.llv_child_switch;
            LinearLayout llvChildSwitch = ViewBindings.findChildViewById(rootView, R.id.llv_child_switch);
            if (llvChildSwitch == null) {
                break missingId;
            }

            id = R.id.rv_child_edit_article;
            RelativeLayout rvChildEditArticle = ViewBindings.findChildViewById(rootView, R.id.rv_child_edit_article);
            if (rvChildEditArticle == null) {
                break missingId;
            }

            id = R.id.rv_child_reply;
            RelativeLayout rvChildReply = ViewBindings.findChildViewById(rootView, R.id.rv_child_reply);
            if (rvChildReply == null) {
                break missingId;
            }

            id = R.id.rv_child_subscription;
            RelativeLayout rvChildSubscription = ViewBindings.findChildViewById(rootView, R.id.rv_child_subscription);
            if (rvChildSubscription == null) {
                break missingId;
            }

            id = R.id.rv_child_upvote;
            RelativeLayout rvChildUpvote = ViewBindings.findChildViewById(rootView, R.id.rv_child_upvote);
            if (rvChildUpvote == null) {
                break missingId;
            }

            id = R.id.sb_notification_edit_article;
            // findChildViewById returns a generic type, so the SwitchButton type is enforced by a
            // cast at this assignment. A view with this id but of another class throws a
            // ClassCastException instead of taking the missing-id path.
            SwitchButton sbNotificationEditArticle = ViewBindings.findChildViewById(rootView, R.id.sb_notification_edit_article);
            if (sbNotificationEditArticle == null) {
                break missingId;
            }

            id = R.id.sb_notification_reply;
            SwitchButton sbNotificationReply = ViewBindings.findChildViewById(rootView, R.id.sb_notification_reply);
            if (sbNotificationReply == null) {
                break missingId;
            }

            id = R.id.sb_notification_subsription;
            SwitchButton sbNotificationSubsription = ViewBindings.findChildViewById(rootView, R.id.sb_notification_subsription);
            if (sbNotificationSubsription == null) {
                break missingId;
            }

            id = R.id.sb_notification_upvote;
            SwitchButton sbNotificationUpvote = ViewBindings.findChildViewById(rootView, R.id.sb_notification_upvote);
            if (sbNotificationUpvote == null) {
                break missingId;
            }

            id = R.id.sb_push_notification;
            SwitchButton sbPushNotification = ViewBindings.findChildViewById(rootView, R.id.sb_push_notification);
            if (sbPushNotification == null) {
                break missingId;
            }

            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.top_layout);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_push_notification;
            TextView tvPushNotification = ViewBindings.findChildViewById(rootView, R.id.tv_push_notification);
            if (tvPushNotification == null) {
                break missingId;
            }

            id = R.id.tv_push_notification_edit_article;
            TextView tvPushNotificationEditArticle = ViewBindings.findChildViewById(rootView, R.id.tv_push_notification_edit_article);
            if (tvPushNotificationEditArticle == null) {
                break missingId;
            }

            id = R.id.tv_push_notification_subsription;
            TextView tvPushNotificationSubsription = ViewBindings.findChildViewById(rootView, R.id.tv_push_notification_subsription);
            if (tvPushNotificationSubsription == null) {
                break missingId;
            }

            id = R.id.tv_push_reply;
            TextView tvPushReply = ViewBindings.findChildViewById(rootView, R.id.tv_push_reply);
            if (tvPushReply == null) {
                break missingId;
            }

            id = R.id.tv_push_upvote;
            TextView tvPushUpvote = ViewBindings.findChildViewById(rootView, R.id.tv_push_upvote);
            if (tvPushUpvote == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all lookups succeed. A root of
            // another type is therefore reported by a ClassCastException, not by the missing-id
            // message.
            return new ActivityPushNotificationManagerBinding((LinearLayout) rootView, ivNavBack, llvChildSwitch, rvChildEditArticle, rvChildReply, rvChildSubscription, rvChildUpvote, sbNotificationEditArticle, sbNotificationReply, sbNotificationSubsription, sbNotificationUpvote, sbPushNotification, topLayout, tvPushNotification, tvPushNotificationEditArticle, tvPushNotificationSubsription, tvPushReply, tvPushUpvote, tvTitle);
        }
        // Reached only through a break. getResourceName turns the failed id into "package:id/name"
        // text, for example one ending in id/sb_push_notification in the case above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

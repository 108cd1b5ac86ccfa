/*
 * Lists the user's linked social accounts in a RecyclerView, showing each account's display name
 * and a provider icon chosen from its provider string. The delete text view in each row hands that
 * row's SocialAuth to the listener set through setOnItemClickListener. The adapter itself removes
 * nothing from its list.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.news.R;
import com.nortatra.news.entity.SocialAuth;

import java.util.List;

public class SocialAccountAdapter extends RecyclerView.Adapter<SocialAccountAdapter.SocialAccountViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Kept by reference, not copied, so changes the caller makes appear once the caller notifies
     * the adapter.
     */
    private List<SocialAuth> socialAuths;


    public SocialAccountAdapter(Context context, List<SocialAuth> socialAuths) {
        this.context = context;
        this.socialAuths = socialAuths;
    }

    @Override
    public SocialAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SocialAccountViewHolder socialAccountViewHolder = new SocialAccountViewHolder(LayoutInflater.from(context).inflate(R.layout.rv_item_social_account, null));
        return socialAccountViewHolder;
    }

    @Override
    public int getItemCount() {
        return socialAuths.size();
    }

    /**
     * Can be set or replaced at any time, because each click reads this field at the moment it
     * happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(SocialAccountViewHolder holder, int position) {
        final SocialAuth socialAuth = socialAuths.get(position);
        // Captures the SocialAuth for this position, so a click reports the account the row was
        // last bound to.
        holder.tv_social_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener)
                    onItemClickListener.onItemClick(socialAuth);
            }
        });
        // Only "twitter", "facebook" and "google-oauth2" set an icon. Any other provider leaves
        // the icon and its description as the reused row or the layout last had them.
        if ("twitter".equals(socialAuth.getProvider())) {
            holder.iv_social_icon.setContentDescription(context.getString(R.string.fun_twitter));
            holder.iv_social_icon.setImageResource(R.drawable.ic_article_share_twitter);
        } else if ("facebook".equals(socialAuth.getProvider())) {
            holder.iv_social_icon.setContentDescription(context.getString(R.string.fun_facebook));
            holder.iv_social_icon.setImageResource(R.drawable.ic_article_share_facebook);
        } else if ("google-oauth2".equals(socialAuth.getProvider())) {
            holder.iv_social_icon.setContentDescription(context.getString(R.string.fun_google));
            holder.iv_social_icon.setImageResource(R.drawable.platform_icon_google);
        }
        holder.tv_social_name.setText(socialAuth.getDisplay_name());
    }

    public static class SocialAccountViewHolder extends RecyclerView.ViewHolder {
        private View rootview;
        private TextView tv_social_name;
        private ImageView iv_social_icon;
        private TextView tv_social_delete;

        public SocialAccountViewHolder(View itemView) {
            super(itemView);
            rootview = itemView;
            tv_social_name = (TextView) itemView.findViewById(R.id.tv_social_name);
            iv_social_icon = (ImageView) itemView.findViewById(R.id.iv_social_icon);
            tv_social_delete = (TextView) itemView.findViewById(R.id.tv_social_delete);
        }
    }

    /**
     * Called with the account whose delete control was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(SocialAuth socialAuth);
    }
}

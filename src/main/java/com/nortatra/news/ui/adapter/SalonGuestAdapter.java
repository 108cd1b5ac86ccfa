/*
 * Shows a horizontal-style list of Author guests as tiles, each with the author's name and a
 * circular avatar loaded through Glide and sized from the screen width. The name of the row at
 * mSelectedPosition is enabled and every other row's name is disabled. setGuestList refills the
 * shared list in place, resets the selection to the first entry and reports that author to the
 * listener right away. A tap stores the row's position and reports its author through the same
 * listener.
 */
package com.nortatra.news.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.arch.context.DFContextPotion;
import com.bumptech.glide.Glide;
import com.nortatra.android.commonsdk.ext.UIExt;
import com.nortatra.android.commonsdk.glide.transform.GlideCircleTransform;
import com.nortatra.news.R;
import com.nortatra.news.entity.Author;
import com.nortatra.news.util.CommonUtils;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class SalonGuestAdapter extends RecyclerView.Adapter<SalonGuestAdapter.SalonGuestViewHolder> {

    /**
     * Used to inflate rows and as the Glide request context.
     */
    private Context context;
    /**
     * Index of the selected row. It starts at 0, and setGuestList resets it to 0, so the first
     * author is selected after each list change.
     */
    private int mSelectedPosition = 0;
    /**
     * Screen width in pixels, read once at construction. When it is not positive, onBindViewHolder
     * skips explicit avatar sizing.
     */
    private int mScreentWidth;
    /**
     * Spacing unit in pixels taken from dp_15, used as the padding term in both avatar width
     * formulas.
     */
    private int mItemPadding;

    /**
     * Receives the tapped row's Author, and also the first Author whenever setGuestList gets a
     * non-empty list.
     */
    public interface OnSalonGuestItemClickListener{
        public void onItemClick(Author author);
    }

    private SalonGuestAdapter.OnSalonGuestItemClickListener onSalonItemClickListener;
    private List<Author> authors;

    public SalonGuestAdapter(Context context, List<Author> items) {
        this.context = context;
        this.authors = items;
        mScreentWidth = UIExt.getScreenWidth();
        mItemPadding = UIExt.dimenValPxInt(DFContextPotion.currentApplication, R.dimen.dp_15);
    }

    @Override public int getItemCount() {
        return authors.size();
    }

    /**
     * Clears and refills the list held since construction, so the list object the caller passed in
     * is changed too.
     */
    public void setGuestList(List<Author> list){
        authors.clear();
        authors.addAll(list);
        // Resets the selection before notifyDataSetChanged so that the rebind enables the name of
        // row 0.
        mSelectedPosition = 0;
        notifyDataSetChanged();
        // The empty check keeps get(0) from throwing. With a listener set, a non-empty list
        // immediately reports its first author as if it had been tapped.
        if(onSalonItemClickListener != null && !authors.isEmpty()){
            onSalonItemClickListener.onItemClick(authors.get(mSelectedPosition));
        }
    }

    public void setOnSalonGuestItemClickListener(SalonGuestAdapter.OnSalonGuestItemClickListener onSalonItemClickListener) {
        this.onSalonItemClickListener = onSalonItemClickListener;
    }

    @Override public void onBindViewHolder(final SalonGuestViewHolder holder, final int position) {

        Author author = authors.get(position);

        CommonUtils.dynamicTextViewSize(holder.tv_guest_name,5);

        // Set both ways on every bind because a recycled holder would otherwise keep another row's
        // enabled state.
        if(mSelectedPosition == position){
            holder.tv_guest_name.setEnabled(true);
        }else{
            holder.tv_guest_name.setEnabled(false);
        }

        holder.tv_guest_name.setText(author.getName());

        // 需要自定义ImageView位置和大小
        if (getItemCount() < 4) {

            // With fewer than four guests there are three columns across the width minus two
            // paddings, and each tile shrinks by two more paddings. Example: width 1080 and
            // padding 45 give (1080 - 90) / 3 - 90 = 240 px square.
            if(mScreentWidth > 0){
                int picWidth = (mScreentWidth - mItemPadding * 2) / 3 - mItemPadding*2;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(picWidth, picWidth);
                holder.iv_salon_guest_pic.setLayoutParams(layoutParams);

                // override decodes the image at the tile size. The error drawable replaces an
                // avatar that fails to load.
                Glide.with(context).load(author.getAvatar())
                        .transform(new GlideCircleTransform())
                        .error(R.drawable.ic_salon_guest_default)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .override(picWidth,picWidth)
                        .into(holder.iv_salon_guest_pic);
            }else{
                // The width is unknown here, so the layout params are left unchanged and Glide
                // sizes the image from the view.
                Glide.with(context).load(author.getAvatar())
                        .transform(new GlideCircleTransform())
                        .error(R.drawable.ic_salon_guest_default)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.iv_salon_guest_pic);
            }
        }else{

            // With four or more guests, the formula rearranges to 3.5 * picWidth + 9 * padding =
            // width, so three and a half tiles span the screen. Example: width 1080 and padding 45
            // give (2160 - 810) / 7 = 192 px after integer division.
            if(mScreentWidth > 0){
                int picWidth = (mScreentWidth * 2 - mItemPadding * 18) / 7;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(picWidth, picWidth);
                holder.iv_salon_guest_pic.setLayoutParams(layoutParams);

                Glide.with(context).load(author.getAvatar())
                        .transform(new GlideCircleTransform())
                        .error(R.drawable.ic_salon_guest_default)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .override(picWidth,picWidth)
                        .into(holder.iv_salon_guest_pic);
            }else{
                Glide.with(context).load(author.getAvatar())
                        .transform(new GlideCircleTransform())
                        .error(R.drawable.ic_salon_guest_default)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.iv_salon_guest_pic);
            }
        }

        holder.rootview.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only the stored index changes here. Enabled states are redrawn when rows are
                // next bound.
                mSelectedPosition = position;
                if(onSalonItemClickListener!=null){
                    onSalonItemClickListener.onItemClick(author);
                }
            }
        });
    }

    @Override public SalonGuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.rv_item_salon_guest, null);
        return new SalonGuestViewHolder(v);
    }

    /**
     * Caches the item root, used as the click target, along with the name and avatar views.
     */
    public static class SalonGuestViewHolder extends RecyclerView.ViewHolder {

        private View rootview;
        private TextView tv_guest_name;
        private ImageView iv_salon_guest_pic;

        public SalonGuestViewHolder(View v) {
            super(v);
            rootview = v;
            tv_guest_name = (TextView) v.findViewById(R.id.tv_guest_name);
            iv_salon_guest_pic = (ImageView) v.findViewById(R.id.iv_salon_guest_pic);
        }
    }
}

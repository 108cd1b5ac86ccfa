/*
 * Shows a salon's guests in a horizontal list, with a title, a profile line and a views line.
 * Tapping a guest in the adapter fills the profile and views lines from that author, then rebinds
 * the list. The views line starts INVISIBLE when any guest has views text, so it keeps its space
 * for later taps, and GONE otherwise. Font changes apply to the three text views and rebind the
 * list rows.
 */
package com.nortatra.news.ui.widget.salon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.news.R;
import com.nortatra.news.entity.Author;
import com.nortatra.news.ui.adapter.SalonGuestAdapter;
import com.nortatra.news.ui.widget.FontTextView;
import com.nortatra.news.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SalonGuestView extends FrameLayout {

    private FontTextView tv_salon_guest_title;
    private TextView tv_salon_guest_profile;
    private TextView tv_salon_guest_views;
    private RecyclerView rv_salon_guest;

    private Context context;
    /**
     * Stays an empty list for the XML constructors; the first constructor replaces it with the
     * caller's list before initView, so the adapter and the views scan use that list.
     */
    private List<Author> salonGuests = new ArrayList<>();
    private SalonGuestAdapter salonGuestAdapter;
    private LinearLayoutManager layoutManager;

    public SalonGuestView(Context context, List<Author> salonGuests) {
        super(context);
        this.salonGuests = salonGuests;
        initView(context);
    }

    public SalonGuestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SalonGuestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.salon_layout_guest_view, this);
        tv_salon_guest_title = findViewById(R.id.tv_salon_guest_title);
        rv_salon_guest = findViewById(R.id.rv_salon_guest);
        tv_salon_guest_profile = findViewById(R.id.tv_salon_guest_profile);
        tv_salon_guest_views = findViewById(R.id.tv_salon_guest_views);
        CommonUtils.dynamicTextViewSize(tv_salon_guest_title, 1);
        CommonUtils.dynamicTextViewSize(tv_salon_guest_profile, 1);
        CommonUtils.dynamicTextViewSize(tv_salon_guest_views, 3);
        salonGuestAdapter = new SalonGuestAdapter(context, salonGuests);
        rv_salon_guest.setAdapter(salonGuestAdapter);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_salon_guest.setLayoutManager(layoutManager);
        // Example: guests with views "" and "x" make hasViews true, so the line is INVISIBLE and
        // holds its space; if every view is empty or null, it is GONE.
        boolean hasViews = false;
        for (Author author : salonGuests) {
            if (!TextUtils.isEmpty(author.getView())) {
                hasViews = true;
                break;
            }
        }
        if (hasViews) {
            tv_salon_guest_views.setVisibility(INVISIBLE);
        } else {
            tv_salon_guest_views.setVisibility(GONE);
        }
        initListener();
    }

    private void initListener() {
        salonGuestAdapter.setOnSalonGuestItemClickListener(new SalonGuestAdapter.OnSalonGuestItemClickListener() {
            @Override
            public void onItemClick(Author author) {
                // A guest with no profile hides the profile line but keeps its space.
                if (TextUtils.isEmpty(author.getProfile())) {
                    tv_salon_guest_profile.setVisibility(INVISIBLE);
                } else {
                    tv_salon_guest_profile.setVisibility(VISIBLE);
                    tv_salon_guest_profile.setText(author.getProfile());
                }

                // A guest with no views hides the line only if it is showing, so a line set GONE
                // in initView stays GONE.
                if (!TextUtils.isEmpty(author.getView())) {
                    tv_salon_guest_views.setVisibility(VISIBLE);
                    tv_salon_guest_views.setText(author.getView());
                } else if (tv_salon_guest_views.getVisibility() == VISIBLE) {
                    tv_salon_guest_views.setVisibility(INVISIBLE);
                }
                // Rebinds every row after the tap.
                salonGuestAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Uses the same per-view size arguments as initView, then rebinds the rows so they pick up the
     * new size.
     */
    public void setFontSize(String type) {
        CommonUtils.switchFontSize(type, 1, tv_salon_guest_title);
        CommonUtils.switchFontSize(type, 1, tv_salon_guest_profile);
        CommonUtils.switchFontSize(type, 3, tv_salon_guest_views);
        salonGuestAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the list given at construction; it is not refilled if the view is attached again.
        if (salonGuests != null) {
            salonGuests.clear();
        }
    }

    /**
     * Only the adapter gets the new list; salonGuests and the views line's visibility keep the
     * values set in initView.
     */
    public void setGuestList(List<Author> salonGuests) {
        salonGuestAdapter.setGuestList(salonGuests);
    }
}

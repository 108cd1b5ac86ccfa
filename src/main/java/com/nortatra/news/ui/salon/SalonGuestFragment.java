/*
 * Shows a horizontally scrolling strip of salon guests and, when a guest is tapped, fills the
 * profile and views texts below it from that guest. initView creates the adapter, so it must run
 * before initListener, setFontSize and setSalonGuestAuthors, which all use it. initView also
 * decides once whether the views area keeps its space, based on the guest list held at that
 * moment. setFontSize re-applies text sizes to the three text views and rebinds the guest items.
 */
package com.nortatra.news.ui.salon;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.news.R;
import com.nortatra.news.arms.mvc.BaseMVCFragment;
import com.nortatra.news.entity.Author;
import com.nortatra.news.ui.adapter.SalonGuestAdapter;
import com.nortatra.news.ui.widget.FontTextView;
import com.nortatra.news.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SalonGuestFragment extends BaseMVCFragment {

    private FontTextView tv_salon_guest_title;
    private RecyclerView rv_salon_guest;
    private TextView tv_salon_guest_profile;
    private TextView tv_salon_guest_views;


    private SalonGuestAdapter salonGuestAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts empty, so the check in initView finds no views text unless the list was replaced
     * first; setSalonGuestAuthors swaps this reference and hands the same list to the adapter.
     */
    private List<Author> salonGuestAuthors = new ArrayList<>();

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        salonGuestAdapter.setOnSalonGuestItemClickListener(new SalonGuestAdapter.OnSalonGuestItemClickListener() {
            @Override
            public void onItemClick(Author author) {
                // An empty profile uses INVISIBLE rather than GONE, so the profile keeps its space
                // in the layout.
                if(TextUtils.isEmpty(author.getProfile())){
                    tv_salon_guest_profile.setVisibility(View.INVISIBLE);
                }else {
                    tv_salon_guest_profile.setVisibility(View.VISIBLE);
                    tv_salon_guest_profile.setText(author.getProfile());
                }
                // An empty view text clears the views text and leaves its visibility as it was.
                if(!TextUtils.isEmpty(author.getView())){
                    tv_salon_guest_views.setVisibility(View.VISIBLE);
                    tv_salon_guest_views.setText(author.getView());
                }else {
                    tv_salon_guest_views.setText("");
                }
                salonGuestAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void initView(View view) {
        // Lookups go through getView(), not the view argument, so this needs the fragment's root
        // view to be set already.
        tv_salon_guest_title = (FontTextView)getView().findViewById(R.id.tv_salon_guest_title);
        rv_salon_guest = (RecyclerView)getView().findViewById(R.id.rv_salon_guest);

        tv_salon_guest_profile = (TextView)getView().findViewById(R.id.tv_salon_guest_profile);
        tv_salon_guest_views = (TextView)getView().findViewById(R.id.tv_salon_guest_views);

        // Title and profile use 1 and views uses 3; setFontSize passes the same pairs, so both
        // paths size each view the same way.
        CommonUtils.dynamicTextViewSize(tv_salon_guest_title, 1);
        CommonUtils.dynamicTextViewSize(tv_salon_guest_profile, 1);
        CommonUtils.dynamicTextViewSize(tv_salon_guest_views, 3);

        salonGuestAdapter = new SalonGuestAdapter(getActivity(),salonGuestAuthors);
        rv_salon_guest.setAdapter(salonGuestAdapter);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rv_salon_guest.setLayoutManager(layoutManager);

        // The loop stops at the first guest with a non-empty views text; with an empty list the
        // flag stays false and the views area becomes GONE.
        boolean hasSalonGuestView = false;

        for(Author a :salonGuestAuthors){
            if(!TextUtils.isEmpty(a.getView())){
                hasSalonGuestView = true;
                break;
            }
        }

        // Reserve the views area only when at least one guest has a view text
        if(hasSalonGuestView){
            tv_salon_guest_views.setVisibility(View.INVISIBLE);
        }else {
            tv_salon_guest_views.setVisibility(View.GONE);
        }

    }

    @Override
    public View getLayoutResourceView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.salon_layout_guest_view, container, false);
    }

    /**
     * Requires initView to have run, since it touches the views and the adapter it sets up.
     */
    public void setFontSize(String fontSize) {
        CommonUtils.switchFontSize(fontSize, 1, tv_salon_guest_title);
        CommonUtils.switchFontSize(fontSize, 1, tv_salon_guest_profile);
        CommonUtils.switchFontSize(fontSize, 3, tv_salon_guest_views);
        salonGuestAdapter.notifyDataSetChanged();
    }
    /**
     * The visibility chosen in initView is not recomputed here, so the views area stays GONE or
     * INVISIBLE as initView left it until a guest with views text is tapped.
     */
    public void setSalonGuestAuthors(List<Author> authors){
        this.salonGuestAuthors = authors;
        salonGuestAdapter.setGuestList(authors);
    }

    @Override
    protected void trackingScreen() {

    }



}

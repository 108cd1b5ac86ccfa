/*
 * A pager page that lists one salon's discussions in a vertical RecyclerView, ordered by net votes
 * or by creation date depending on the view tag it is built with. The construction path sets up
 * the list, wires the vote and long-press callbacks, and starts loading the first page at once.
 * Later pages of 25 are fetched one at a time through currentPage and totalPage, which the
 * refresh, load-more and response handlers all share. Votes change the item in memory before the
 * request goes out, put it back if the request fails, and post a change event. The event handlers
 * patch the matching row in place.
 */
package com.nortatra.news.ui.widget.salon;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatra.news.R;
import com.nortatra.news.dto.FailureDTO;
import com.nortatra.news.dto.MultiDataDTO;
import com.nortatra.news.entity.Salon;
import com.nortatra.news.entity.SalonDiscussion;
import com.nortatra.news.event.BusEvent;
import com.nortatra.news.event.BusProvider;
import com.nortatra.news.module.SalonModule;
import com.nortatra.news.ui.adapter.SalonDiscussionAdapter;
import com.nortatra.news.util.GAHelper;
import com.nortatra.news.util.rxjava.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The parent class supplies the public hooks overridden below (setDiscussionList,
 * loadMoreCommentData, refreshCommentData, the addDiscussion pair). Only the two constructor-time
 * sort modes are handled here.
 */
public class SalonDiscussionPagerItem extends BaseSalonDiscussionPagerItem {
    private Context context;
    private RecyclerView rv_salon_discussion;
    private RelativeLayout rlv_discussion_rootview;
    /**
     * Backing list handed to the adapter; every method below changes this list and then notifies
     * the adapter, so the two must change together.
     */
    private ArrayList<SalonDiscussion> salonDiscussionList = new ArrayList<>();
    private SalonDiscussionAdapter salonDiscussionAdapter;
    /**
     * One-based page number of the last page requested; it is reset to 1 on refresh and moved back
     * by one when a later page fails.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful response; it stays 0 until a response arrives, so
     * load-more before then finds currentPage 1 >= 0 and does not fetch.
     */
    private int totalPage;
    private Salon mSalon;
    /**
     * 0 selects the hot ordering and 1 the latest ordering; any other value leaves this page
     * without any load.
     */
    private int viewTag;
    private SalonLongClickUserListener slcl;

    /**
     * mSalon and viewTag are assigned before initView because initView ends by calling initData,
     * which reads both.
     */
    public SalonDiscussionPagerItem(Context context, Salon salon, int viewTag) {
        super(context);
        this.mSalon = salon;
        this.viewTag = viewTag;
        initView(context);
    }

    public static SalonDiscussionPagerItem getInstance(Context context, Salon salon, int viewTag) {
        return new SalonDiscussionPagerItem(context, salon, viewTag);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView(Context context) {
        // The order below matters: the adapter must exist before initListener attaches its
        // callbacks, and initData comes last because its success handler notifies that adapter and
        // lays out these views.
        this.context = context;
        inflate(context, R.layout.salon_layout_discussion_viewpager_item, this);
        rlv_discussion_rootview = findViewById(R.id.rlv_discussion_rootview);
        rv_salon_discussion = findViewById(R.id.rv_salon_discussion);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_salon_discussion.setLayoutManager(manager);
        rv_salon_discussion.setItemAnimator(new DefaultItemAnimator());
        salonDiscussionAdapter = new SalonDiscussionAdapter(context, salonDiscussionList);
        rv_salon_discussion.setAdapter(salonDiscussionAdapter);
        initListener();
        initData();
    }


    /**
     * Each vote handler is optimistic: doOnSubscribe changes the item and posts a change event
     * before the request runs, and dealError reverses the change. Because of
     * subscribeOn(mainThread), that first change is made on the main thread.
     */
    protected void initListener() {
        salonDiscussionAdapter.setOnSalonDiscussionItemClickListener(new SalonDiscussionAdapter.OnSalonDiscussionItemClickListener() {

            @Override
            public void onItemClickDownvote(final SalonDiscussion salonDiscussion) {
                // The tap is tracked even when mSalon is null and nothing else happens.
                GAHelper.trackUserAction("SALON_COMMENT_TAP_DOWNVOTE", null, null, salonDiscussion.getUuid());
                if (mSalon != null) {
                    // A second downvote tap removes the downvote; the upvote count is left as it
                    // is on this path.
                    if (salonDiscussion.isHas_downvoted()) {
                        SalonModule.deleteSalonDownvotes(mSalon.getUuid(), salonDiscussion.getUuid())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        salonDiscussion.setHas_downvoted(false);
                                        updateDiscussionItemState(salonDiscussion);
                                    }
                                })
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiObserver<String>(true) {
                                    @Override
                                    public void dealError(FailureDTO failureDTO) {
                                        super.dealError(failureDTO);
                                        salonDiscussion.setHas_downvoted(true);
                                        updateDiscussionItemState(salonDiscussion);
                                    }

                                    @Override
                                    public void success(String s) {
                                    }
                                });
                    } else {
                        // Captured before the optimistic change so that dealError can restore the
                        // exact count; for example, an item at 5 upvotes that was upvoted shows 4
                        // and goes back to 5 on failure.
                        final int originNumUpvotes = salonDiscussion.getNum_upvotes();
                        final boolean originHasUpvotes = salonDiscussion.isHas_upvoted();
                        SalonModule.postSalonDownvotes(mSalon.getUuid(), salonDiscussion.getUuid())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        salonDiscussion.setHas_downvoted(true);
                                        // Only a downvote that replaces an upvote decrements,
                                        // and only a count above zero, so it never shows negative.
                                        if (originHasUpvotes && originNumUpvotes > 0) {
                                            salonDiscussion.setNum_upvotes(originNumUpvotes - 1);
                                        }
                                        updateDiscussionItemState(salonDiscussion);
                                    }
                                })
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiObserver<String>(true) {
                                    @Override
                                    public void dealError(FailureDTO failureDTO) {
                                        super.dealError(failureDTO);
                                        // On failure, an item that started upvoted gets its upvote
                                        // flag set back, and any other item loses the downvote
                                        // flag. In both cases the count returns to the captured
                                        // value.
                                        if (originHasUpvotes) {
                                            salonDiscussion.setHas_upvoted(true);
                                        } else {
                                            salonDiscussion.setHas_downvoted(false);
                                        }
                                        salonDiscussion.setNum_upvotes(originNumUpvotes);
                                        updateDiscussionItemState(salonDiscussion);
                                    }

                                    @Override
                                    public void success(String s) {

                                    }
                                });
                    }
                }
            }

            @Override
            public void onItemClickUpvote(final SalonDiscussion salonDiscussion) {
                GAHelper.trackUserAction("SALON_COMMENT_TAP_UPVOTE", null, null, salonDiscussion.getUuid());
                if (mSalon != null) {
                    // A second upvote tap removes the upvote. The count drops by one here and gets
                    // the one back on failure, with no lower bound, so 0 would become -1.
                    if (salonDiscussion.isHas_upvoted()) {
                        SalonModule.deleteSalonUpvotes(mSalon.getUuid(), salonDiscussion.getUuid())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        salonDiscussion.setHas_upvoted(false);
                                        salonDiscussion.setNum_upvotes(salonDiscussion.getNum_upvotes() - 1);
                                        updateDiscussionItemState(salonDiscussion);
                                    }
                                })
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiObserver<String>(true) {
                                    @Override
                                    public void dealError(FailureDTO failureDTO) {
                                        super.dealError(failureDTO);
                                        salonDiscussion.setHas_upvoted(true);
                                        salonDiscussion.setNum_upvotes(salonDiscussion.getNum_upvotes() + 1);
                                        updateDiscussionItemState(salonDiscussion);
                                    }

                                    @Override
                                    public void success(String s) {
                                    }
                                });
                    } else {
                        // A new upvote adds one at once. For example, 7 becomes 8, and a failed
                        // request takes it back to 7.
                        SalonModule.postSalonUpvotes(mSalon.getUuid(), salonDiscussion.getUuid())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        salonDiscussion.setHas_upvoted(true);
                                        salonDiscussion.setNum_upvotes(salonDiscussion.getNum_upvotes() + 1);
                                        updateDiscussionItemState(salonDiscussion);
                                    }
                                })
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiObserver<String>(true) {
                                    @Override
                                    public void dealError(FailureDTO failureDTO) {
                                        super.dealError(failureDTO);
                                        salonDiscussion.setHas_upvoted(false);
                                        salonDiscussion.setNum_upvotes(salonDiscussion.getNum_upvotes() - 1);
                                        updateDiscussionItemState(salonDiscussion);
                                    }

                                    @Override
                                    public void success(String s) {
                                    }
                                });
                    }
                }
            }

            @Override
            public void onItemClickComment(SalonDiscussion discussion) {
            }

            @Override
            public void onUserNameLongClick(SalonDiscussion discussion) {
                // The tap is tracked before the comment-permission check, so it is counted even
                // when the salon does not allow comments. Unlike the vote handlers, this path
                // reads mSalon without a null check.
                GAHelper.trackUserAction("SALON_COMMENT_TAP_COMMENT", null, null, discussion.getUuid());
                if (!mSalon.isCan_comment()) {
                    return;
                }
                if (slcl != null) {
                    slcl.onUserNameLongClick(discussion);
                }
            }
        });
    }

    /**
     * Holds a single listener; a later call replaces the earlier one, and null stops long-press
     * forwarding.
     */
    public void setSalonLongClickUserListener(SalonLongClickUserListener slcl) {
        this.slcl = slcl;
    }

    /**
     * Changes go out through the event bus rather than straight to the adapter. Any subscriber
     * holding an equal item, including onSalonDiscussionChangeEvent in this class, can refresh its
     * row.
     */
    private void updateDiscussionItemState(SalonDiscussion salonDiscussion) {
        BusProvider.getInstance().post(new BusEvent.SalonDiscussionChangeEvent(salonDiscussion));
    }

    /**
     * Resets to the first page, so the success handler clears the list and the response replaces
     * what was shown.
     */
    protected void initData() {
        currentPage = 1;
        if (viewTag == 0) {
            getSalonDiscussionHot();
        } else if (viewTag == 1) {
            getSalonDiscussionLatest();
        }
    }


    private void getSalonDiscussionHot() {
        // The event is posted on both failure and success so that whatever listens can end its
        // refresh or load-more state either way.
        SalonModule.getSalonDiscussions(currentPage, 25, mSalon.getUuid(), "-num_netvotes")
                .subscribe(new ApiObserver<MultiDataDTO<SalonDiscussion>>() {
                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        // On failure, a later page is rolled back so the next load-more asks for
                        // the same page again; a failure on page 3 leaves currentPage at 2. Page 1
                        // is never moved below 1.
                        if (currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                        BusProvider.getInstance().post(new BusEvent.RefreshOrLoadmoreSalonEvent());
                    }

                    @Override
                    public void success(MultiDataDTO<SalonDiscussion> multiDataDTO) {
                        BusProvider.getInstance().post(new BusEvent.RefreshOrLoadmoreSalonEvent());
                        // Page 1 replaces the contents and later pages append, so a refresh does
                        // not duplicate rows.
                        if (currentPage == 1) {
                            salonDiscussionList.clear();
                        }
                        if (multiDataDTO != null && multiDataDTO.getResults() != null) {
                            // The page count is the ceiling of count / 25: a count of 60 gives
                            // remainder 10 and 2 + 1 = 3 pages, and 50 gives exactly 2. A null
                            // response or null results leaves totalPage and the list as they were.
                            int remainder = multiDataDTO.getCount() % 25;
                            if (remainder > 0) {
                                totalPage = multiDataDTO.getCount() / 25 + 1;
                            } else {
                                totalPage = multiDataDTO.getCount() / 25;
                            }
                            salonDiscussionList.addAll(multiDataDTO.getResults());
                            initSalonDiscussionType();
                        }
                        salonDiscussionAdapter.notifyDataSetChanged();
                        // The root view is invalidated and asked for layout, and so is its parent,
                        // so the container measures again after rows are added or removed.
                        rlv_discussion_rootview.invalidate();
                        rlv_discussion_rootview.requestLayout();
                        rlv_discussion_rootview.getParent().requestLayout();
                    }
                });
    }

    private void getSalonDiscussionLatest() {
        // Same flow as the hot list, except the sort key "-create_date" replaces "-num_netvotes".
        // A change to paging or error handling has to be made in both methods.
        SalonModule.getSalonDiscussions(currentPage, 25, mSalon.getUuid(), "-create_date")
                .subscribe(new ApiObserver<MultiDataDTO<SalonDiscussion>>() {
                    @Override
                    public void dealError(FailureDTO failureDTO) {
                        super.dealError(failureDTO);
                        if (currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                        BusProvider.getInstance().post(new BusEvent.RefreshOrLoadmoreSalonEvent());
                    }

                    @Override
                    public void success(MultiDataDTO<SalonDiscussion> multiDataDTO) {
                        BusProvider.getInstance().post(new BusEvent.RefreshOrLoadmoreSalonEvent());
                        if (currentPage == 1) {
                            salonDiscussionList.clear();
                        }
                        if (multiDataDTO != null && multiDataDTO.getResults() != null) {
                            int remainder = multiDataDTO.getCount() % 25;
                            if (remainder > 0) {
                                totalPage = multiDataDTO.getCount() / 25 + 1;
                            } else {
                                totalPage = multiDataDTO.getCount() / 25;
                            }
                            salonDiscussionList.addAll(multiDataDTO.getResults());
                            initSalonDiscussionType();
                        }
                        salonDiscussionAdapter.notifyDataSetChanged();
                        rlv_discussion_rootview.invalidate();
                        rlv_discussion_rootview.requestLayout();
                        rlv_discussion_rootview.getParent().requestLayout();
                    }
                });
    }

    /**
     * Sets type 1 on each item whose type is 0 or below and leaves positive types alone, so
     * running it over the whole list again after each insert is harmless.
     */
    private void initSalonDiscussionType() {
        if (salonDiscussionList != null && salonDiscussionList.size() != 0) {
            for (SalonDiscussion discussion : salonDiscussionList) {
                if (discussion.getSalonType() > 0) {
                    continue;
                }
                discussion.setSalonType(1);
            }
        }
    }

    @Override
    public void setDiscussionList(List<SalonDiscussion> discussionList) {
        // Replaces what is shown but leaves currentPage and totalPage untouched, so a later
        // load-more still continues from the last fetched page.
        salonDiscussionList.clear();
        salonDiscussionList.addAll(discussionList);
        salonDiscussionAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreCommentData() {

        // When no page is left, the event is still posted so a waiting load-more indicator can
        // stop; totalPage 3 with currentPage 3 fetches nothing.
        if (currentPage >= totalPage) {
            BusProvider.getInstance().post(new BusEvent.RefreshOrLoadmoreSalonEvent());
            return;
        }
        // The page number moves forward before the request; if the request fails, dealError moves
        // it back.
        currentPage = currentPage + 1;
        if (viewTag == 0) {
            getSalonDiscussionHot();
        } else if (viewTag == 1) {
            getSalonDiscussionLatest();
        }
    }

    @Override
    public void changeCommentLineSpacing(int mSpacingAdd) {
        salonDiscussionAdapter.setLineSpacingExtra(mSpacingAdd);
    }

    @Override
    public void refreshCommentData() {
        currentPage = 1;
        if (viewTag == 0) {
            getSalonDiscussionHot();
        } else if (viewTag == 1) {
            getSalonDiscussionLatest();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Empties the list the adapter reads when the view is detached. Nothing here reloads it on
        // reattach unless refreshCommentData or initData runs again.
        super.onDetachedFromWindow();
        if (salonDiscussionList != null) {
            salonDiscussionList.clear();
        }
    }

    @Subscribe
    public void onSalonDiscussionChangeEvent(BusEvent.SalonDiscussionChangeEvent event) {
        // The row is found with equals on SalonDiscussion, and only the first match is replaced.
        // When the event carries the same instance, the in-place replace simply rebinds it.
        SalonDiscussion salonDiscussion = event.getSalonDiscussion();
        int pos = -1;
        for (int index = 0; index < salonDiscussionList.size(); index++) {
            if (salonDiscussion.equals(salonDiscussionList.get(index))) {
                pos = index;
                break;
            }
        }
        // With no match, pos stays -1 and nothing changes, so events for items on other pages or
        // lists are ignored.
        if (pos != -1) {
            salonDiscussionList.remove(pos);
            salonDiscussionList.add(pos, salonDiscussion);
            salonDiscussionAdapter.notifyItemChanged(pos);
        }
    }

    @Subscribe
    public void onSalonDiscussionDeleteEvent(BusEvent.SalonDiscussionDeleteEvent event) {
        // Matching here uses uuid rather than equals, and the first row with that uuid is removed
        // with a single-row removal notice.
        int pos = -1;
        for (int index = 0; index < salonDiscussionList.size(); index++) {
            SalonDiscussion salonDiscussion = salonDiscussionList.get(index);
            if (event.uuid.equals(salonDiscussion.getUuid())) {
                pos = index;
                break;
            }
        }
        if (pos != -1) {
            salonDiscussionList.remove(pos);
            salonDiscussionAdapter.notifyItemRemoved(pos);
        }
    }



    @Override
    public void addDiscussion(SalonDiscussion comment) {
        // Appends at the end, fills in a missing type, and scrolls to the new last row so it comes
        // into view.
        this.salonDiscussionList.add(comment);
        initSalonDiscussionType();
        this.salonDiscussionAdapter.notifyItemInserted(this.salonDiscussionList.size() - 1);
        this.rv_salon_discussion.scrollToPosition(this.salonDiscussionList.size() - 1);
    }

    @Override
    public void addDiscussion(SalonDiscussion discussion, int pos) {
        // ArrayList.add requires pos from 0 to size inclusive; any other value throws
        // IndexOutOfBoundsException before the adapter is notified.
        this.salonDiscussionList.add(pos, discussion);
        initSalonDiscussionType();
        this.salonDiscussionAdapter.notifyItemInserted(pos);
        this.rv_salon_discussion.scrollToPosition(pos);
    }
}

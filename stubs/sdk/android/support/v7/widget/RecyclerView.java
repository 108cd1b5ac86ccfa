/*
 * Unlike the support library's RecyclerView, this is no ViewGroup, and it and its nested types
 * have no members.
 */
package android.support.v7.widget;

/**
 * Stand-in, for compiling only: the pre-AndroidX RecyclerView that material-dialogs 0.9.6.0 (used
 * by com.landaria.apprater.HAppRater) names in its signatures. The support library is not served;
 * the rater's option list needs it at run time.
 */
public class RecyclerView {

    public abstract static class Adapter<VH extends ViewHolder> {
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
    }
}

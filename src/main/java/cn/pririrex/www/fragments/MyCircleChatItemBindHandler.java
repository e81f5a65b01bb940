/*
 * Builds and fills view holders for chat-style circle posts (view type 11), whose images sit in
 * nested stubs that are inflated once per holder. createViewHolder inflates the image grid and
 * either one image row, for list screens, or three rows, for the detail screen. bindViewHolder
 * then pushes the post into the outer binding, the grid and each row, and shows a row only when
 * the image count reaches it. A shared showFrom flag, set through setShowFrom, adds a source line
 * to every post bound while it is true. setTopicText is a static helper that greys the topic
 * prefix in front of the content.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.utils.AppEntityClickListener;
import cn.pririrex.www.views.CirclePostItemBaseViewHolder;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.app.vipc.databinding.CirclePostItemBinding;
import com.app.vipc.databinding.ImageItemBinding;
import com.app.vipc.databinding.ImagesNineLayoutBinding;

public class MyCircleChatItemBindHandler {

    /**
     * Off by default; while true, bindViewHolder shows the from line on each post it binds.
     */
    private boolean showFrom = false;

    /**
     * Returns null when the images stub is already inflated, since neither branch then runs. In
     * the list case the single row becomes the holder's bottom binding and the two extra rows stay
     * null. In the detail case the three rows fill bottomBinding, imageBinding1 and imageBinding2
     * in that order, and bindViewHolder gives each later row the next three positions.
     */
    public ViewHolder createViewHolder(CirclePostItemBinding binding, boolean isDetailFragment) {
        ViewHolder holder = null;
        ImagesNineLayoutBinding mainBinding;
        ImageItemBinding imageBinding1;
        ImageItemBinding imageBinding2;
        ImageItemBinding imageBinding3;
        if (!binding.imagesStub.isInflated() && !isDetailFragment) {
            mainBinding = (ImagesNineLayoutBinding) DataBindingUtil.bind(binding.imagesStub.getViewStub().inflate());
            imageBinding1 = (ImageItemBinding) DataBindingUtil.bind(mainBinding.image1Stub.getViewStub().inflate());
            holder = new ViewHolder(binding.getRoot(), binding, mainBinding, imageBinding1);
        } else if (!binding.imagesStub.isInflated() && isDetailFragment) {
            mainBinding = (ImagesNineLayoutBinding) DataBindingUtil.bind(binding.imagesStub.getViewStub().inflate());
            imageBinding1 = (ImageItemBinding) DataBindingUtil.bind(mainBinding.image1Stub.getViewStub().inflate());
            imageBinding2 = (ImageItemBinding) DataBindingUtil.bind(mainBinding.image2Stub.getViewStub().inflate());
            imageBinding3 = (ImageItemBinding) DataBindingUtil.bind(mainBinding.image3Stub.getViewStub().inflate());
            holder = new ViewHolder(binding.getRoot(), binding, mainBinding, imageBinding1, imageBinding2, imageBinding3);
        }
        return holder;
    }

    public void bindViewHolder(ViewHolder holder, CircleBasePostItemInfo postItemInfo, int position, MyCirclePlanRecyclerViewAdapter adapter) {
        holder.getBinding().setPostInfo(postItemInfo);
        // Runs the bindings now rather than on the next frame, so a recycled row does not briefly
        // show the previous post.
        holder.getBinding().executePendingBindings();

        holder.getMainBinding().setPostItem(postItemInfo);
        // The grid's position variable takes the outer binding's max-lines value rather than the
        // adapter position.
        holder.getMainBinding().setPosition(holder.getBinding().getMaxLines());
        holder.getMainBinding().executePendingBindings();


        // The first image row is always bound, with position 0, index 1 and mode 2; the later rows
        // use 3/4/5 and 6/7/8, three apart.
        holder.getBottomBinding().setPostItem(postItemInfo);
        holder.getBottomBinding().setPosition(0);
        holder.getBottomBinding().setIndex(1);
        holder.getBottomBinding().setMode(2);
        holder.getBottomBinding().executePendingBindings();

        // Only detail holders carry this row, and it appears once there are more than three
        // images. Example: 5 images show this row (5 > 3) and hide the next (5 is not > 6); 3
        // images hide both, leaving only the first row.
        if (holder.getImageBinding1() != null) {
            if (postItemInfo.getImages() != null && postItemInfo.getImages().size() > 3) {
                holder.getImageBinding1().getRoot().setVisibility(View.VISIBLE);
                holder.getImageBinding1().setPostItem(postItemInfo);
                holder.getImageBinding1().setPosition(3);
                holder.getImageBinding1().setIndex(4);
                holder.getImageBinding1().setMode(5);
                holder.getImageBinding1().executePendingBindings();
            } else {
                // GONE rather than INVISIBLE, so the empty row takes no space.
                holder.getImageBinding1().getRoot().setVisibility(View.GONE);
            }
        }

        if (holder.getImageBinding2() != null) {
            if (postItemInfo.getImages() != null && postItemInfo.getImages().size() > 6) {
                holder.getImageBinding2().getRoot().setVisibility(View.VISIBLE);
                holder.getImageBinding2().setPostItem(postItemInfo);
                holder.getImageBinding2().setPosition(6);
                holder.getImageBinding2().setIndex(7);
                holder.getImageBinding2().setMode(8);
                holder.getImageBinding2().executePendingBindings();
            } else {
                holder.getImageBinding2().getRoot().setVisibility(View.GONE);
            }
        }


        if (showFrom) {
            // AQuery selects the from view by id, and the following text call applies to that same
            // selected view.
            AQuery aq = new AQuery(holder.itemView);
            aq.id(R.id.from).visibility(View.VISIBLE);
            aq.text("来自 " + postItemInfo.getFrom());
        }


        // A post without a page hides the link line. With a page, its title is shown and clicks go
        // to AppEntityClickListener with the page's app, its link and the row's context.
        if (postItemInfo.getPage() == null) {
            holder.getBinding().linkText.setVisibility(View.GONE);
        } else {
            holder.getBinding().linkText.setVisibility(View.VISIBLE);
            holder.getBinding().linkText.setText(postItemInfo.getPage().getTitle());
            holder.getBinding().linkText.setOnClickListener(new AppEntityClickListener(postItemInfo.getPage().getApp(), postItemInfo.getPage().getLink(), holder.itemView.getContext()));
        }

    }


    /**
     * A null item leaves the view untouched. A null topic counts as empty, so the grey span then
     * has length zero. Example: topic "#T#" and content "hi" give "#T# hi", with the first three
     * characters grey and the rest in the default colour.
     */
    public static void setTopicText(TextView textView, CircleBasePostItemInfo item) {
        if (item == null) {
            return;
        }
        String htmlText = item.getTopic() == null ? "" : item.getTopic();
        SpannableString spannableString = new SpannableString(htmlText + " " + item.getContent());

        spannableString.setSpan(new ForegroundColorSpan(MyApplication.appContext.getResources().getColor(R.color.textGrey)), 0, htmlText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public void setShowFrom(boolean showFrom) {
        this.showFrom = showFrom;
    }

    /**
     * Holder for type 11 rows. The outer post binding comes from the base class, while the grid
     * and up to three image rows are kept here; the two extra rows are null in list holders.
     */
    public static class ViewHolder extends CirclePostItemBaseViewHolder {

        private ImagesNineLayoutBinding mainBinding;
        private ImageItemBinding bottomBinding;
        private ImageItemBinding imageBinding1;
        private ImageItemBinding imageBinding2;


        /**
         * List constructor; it leaves imageBinding1 and imageBinding2 null, which bindViewHolder
         * checks for.
         */
        public ViewHolder(View root, CirclePostItemBinding binding, ImagesNineLayoutBinding mainBinding1, ImageItemBinding bottomBinding1) {
            super(root, binding);
            this.mainBinding = mainBinding1;
            this.bottomBinding = bottomBinding1;

        }

        public ViewHolder(View root, CirclePostItemBinding binding, ImagesNineLayoutBinding mainBinding1, ImageItemBinding bottomBinding1, ImageItemBinding imageBinding1, ImageItemBinding imageBinding2) {
            super(root, binding);
            this.mainBinding = mainBinding1;
            this.bottomBinding = bottomBinding1;
            this.imageBinding1 = imageBinding1;
            this.imageBinding2 = imageBinding2;

        }

        @Override
        public CirclePostItemBinding getBinding() {
            return binding;
        }

        public ImagesNineLayoutBinding getMainBinding() {
            return mainBinding;
        }

        public ImageItemBinding getBottomBinding() {
            return bottomBinding;
        }

        public ImageItemBinding getImageBinding1() {
            return imageBinding1;
        }


        public ImageItemBinding getImageBinding2() {
            return imageBinding2;
        }

    }
}

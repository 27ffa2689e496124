/*
 * Backs the news list with a mix of News items and AdView banners, choosing the row type from each
 * item's class. Ad rows host the AdView object itself, and news rows show a title, an HTML
 * description, a source and an optional image. Two lists are kept: items, which is what is
 * displayed and includes ads, and newsList, which holds news only and turns a tapped item into the
 * position passed to NewsPagerActivity. The constructor indexes news by title hash, while addItems
 * only appends to both lists.
 */
package com.lanbetra.nepalidateconverter.components.news;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.lanbetra.nepalidateconverter.R;
import com.lanbetra.nepalidateconverter.components.news.pager.NewsPagerActivity;
import com.lanbetra.nepalidateconverter.model.News;

import java.util.LinkedHashMap;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<Object> items;
    private List<News> newsList;
    /**
     * A LinkedHashMap keeps entries in insertion order; a repeated hash replaces the earlier item
     * but keeps its original place.
     */
    private LinkedHashMap<String, News> newsByTitleHash = new LinkedHashMap<>();

    public NewsAdapter(Context context, List<Object> items, List<News> newsList) {
        this.context = context;
        // Both lists are kept by reference, not copied, so addItems and the caller share the same
        // list objects.
        this.items = items;
        this.newsList = newsList;
        assignTitleHashes(items, newsList);
    }

    // if title is null (ad), generate hash from ad position
    private void assignTitleHashes(List<Object> items, List<News> newsList) {
        // Only News entries are indexed; AdView rows are skipped. News entries with a
        // null title become "Ad" with keys "Ad 0", "Ad 1", and so on.
        int adcount = 0;

        for (Object n : items) {
            // A refreshed page comes here with its AdView rows, which have no title hash.
            if (!(n instanceof News)) {
                continue;
            }
            News item = (News) n;
            // This changes the News object the caller also holds: the first untitled item becomes
            // title "Ad" with hash "Ad 0", and the next gets "Ad 1".
            if (item.title == null) {
                item.title = "Ad";
                item.titleHash = "Ad " + adcount;
                adcount += 1;
            }
            newsByTitleHash.put(item.titleHash, item);
        }

        String[] titles = newsByTitleHash.keySet().toArray(new String[newsByTitleHash.size()]);
    }

    public void addItems(List<Object> items, List<News> newsList) {
        // Added items are not indexed by title hash and no change is signalled, so the caller must
        // notify the adapter, as NewsActivity does with notifyDataSetChanged.
        this.items.addAll(items);
        this.newsList.addAll(newsList);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View rowNews = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_item, parent, false);
                return new NewsViewHolder(rowNews);

            case 1:
                View rowAds = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ad, parent, false);
                return new AdViewHolder(rowAds);

            default:
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_item, parent, false);
                return new NewsViewHolder(row);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means an ad row and 0 a news row; onCreateViewHolder and onBindViewHolder both
        // branch on these two values.
        return items.get(position) instanceof AdView ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 1) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            AdView adView = (AdView) items.get(position);
            ViewGroup adCardView = (ViewGroup) adHolder.itemView;
            // A View can have only one parent, so the row's old ad is removed and this AdView is
            // detached from any earlier row before being added; otherwise addView would throw
            // IllegalStateException.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adCardView.addView(adView);
        } else {

            final News item = (News) items.get(position);
            NewsViewHolder newsHolder = (NewsViewHolder) holder;
            newsHolder.title.setText(item.title);
            // Html.fromHtml renders markup in the description as styled text rather than showing
            // raw tags.
            newsHolder.description.setText(Html.fromHtml(item.description));
            newsHolder.source.setText(item.newsSource);
            newsHolder.newsWrap.setOnClickListener(view ->
                    context.startActivity(new Intent(context, NewsPagerActivity.class).putExtra("position", newsList.indexOf(item))));

            // Glide loads the image asynchronously into the row, so it can still arrive after the
            // row has scrolled and been reused.
            if (item.image != null && !item.image.equals("")) {
                Glide.with(context)
                        .load(item.image)
                        .into(newsHolder.image);
            } else {
                // A recycled row may still show another news item's image.
                Glide.with(context).clear(newsHolder.image);
            }
        }
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView description;
        public RelativeLayout newsWrap;
        public TextView source;
        public ImageView image;

        public NewsViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            newsWrap = itemView.findViewById(R.id.newsWrap);
            source = itemView.findViewById(R.id.newsSource);
            image = itemView.findViewById(R.id.imageView);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
        }
    }
}

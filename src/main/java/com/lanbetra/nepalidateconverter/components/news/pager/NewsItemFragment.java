/*
 * Shows one news item as a pager page. newInstance packs the item and its pager position into the
 * fragment's arguments, onCreateView inflates the page layout, and onViewCreated reads the item
 * back and fills in the title, source, HTML description and image. The read-more button opens the
 * item's link in WebViewActivity, passes the position along, and closes the hosting activity.
 */
package com.lanbetra.nepalidateconverter.components.news.pager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lanbetra.nepalidateconverter.R;
import com.lanbetra.nepalidateconverter.components.webview.WebViewActivity;
import com.lanbetra.nepalidateconverter.model.News;

public class NewsItemFragment extends Fragment {

    /**
     * The item and position go into the arguments Bundle, not into fields, because the framework
     * rebuilds a fragment from its arguments after recreation.
     */
    public static NewsItemFragment newInstance(News news, int position) {
        Bundle args = new Bundle();
        args.putParcelable("news", news);
        args.putInt("position", position);

        NewsItemFragment fragment = new NewsItemFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_news_pager, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This reads the Bundle written by newInstance under the same "news" key. A fragment
        // created any other way has no arguments here.
        final News news = getArguments().getParcelable("news");

        TextView mTitle = (TextView) view.findViewById(R.id.title);
        TextView mSource = (TextView) view.findViewById(R.id.newsSource);
        TextView mDescription = (TextView) view.findViewById(R.id.description);
        ImageView mImage = (ImageView) view.findViewById(R.id.image);
        Button readMore = (Button) view.findViewById(R.id.readMore);

        mTitle.setText(news.title);
        mSource.setText("Source: " + news.newsSource);
        // The description is stored as HTML, and fromHtml turns its tags into styled text.
        mDescription.setText(Html.fromHtml(news.description));
        Glide.with(getContext()).load(news.image)
                .into(mImage);

        readMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position goes to WebViewActivity, which hands it on to NewsActivity when the
                // user goes back.
                Intent intent = new Intent(getContext(), WebViewActivity.class)
                      .putExtra("url", news.link)
                      .putExtra("position", getArguments().getInt("position"));

                startActivity(intent);
                // The pager activity closes here. Going back from the web page then leads to the
                // NewsActivity that WebViewActivity starts in its back handling.
                getActivity().finish();
            }
        });

    }
}

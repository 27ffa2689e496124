/*
 * Lists stored news page by page, inserting a banner ad at every eighth position, and lets the
 * user pull down or tap refresh to fetch newer news from the network into the store. loadPage
 * subscribes to a store query for each page, and each result either rebuilds the adapter while a
 * refresh spinner is showing or is appended to the current adapter. reloadNews only fetches and
 * stores; the new rows reach the screen through later emissions of those page queries. The
 * CompositeDisposable ties the page subscriptions to the screen's lifetime.
 */
package com.lanbetra.nepalidateconverter.components.news;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanbetra.nepalidateconverter.EndlessScrollListener;
import com.lanbetra.nepalidateconverter.R;
import com.lanbetra.nepalidateconverter.model.News;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class NewsActivity extends AppCompatActivity {

    private NewsAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private Date lastUpdated;
    private TextView emptyView;
    private int loadedCount;
    private EndlessScrollListener scrollListener;
    private RecyclerView recyclerView;
    private boolean initialScrollDone;
    private NewsRepository repository;
    /** The page queries keep emitting for later refreshes until the screen is destroyed. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Page 2 reads from offset 100. The limit is 50 unless more than 50 rows were loaded, so a
     * loadedCount of 80 gives a limit of 130.
     */
    private void loadPage(int page) {

        int pageSize = 50;
        int offset = page * pageSize;
        int limit = loadedCount > pageSize ? pageSize + loadedCount : pageSize;

        // The query runs on the io scheduler and results are handled on the main thread, since
        // they touch views and the adapter.
        disposables.add(
                repository.getNewsPage(offset, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((List<News> newsList) -> {
                    if (newsList.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    }

                    // For 20 news items, ads go in at index 8 (size becomes 21) and then at index
                    // 16, and the loop stops at 24. From the second ad on, only seven news rows
                    // sit between ads; an ad can also land at the very end, as with exactly 8
                    // items.
                    int afterNumberOfItems = 8;
                    List<Object> adAndNewsList = new ArrayList();
                    adAndNewsList.addAll(newsList);
                    for (int i = afterNumberOfItems; i <= adAndNewsList.size(); i += afterNumberOfItems) {
                        AdView adView = new AdView(NewsActivity.this);
                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
                        adAndNewsList.add(i, adView);
                    }
                    // Only the ad at index 8 is requested here; each ad's callbacks request the
                    // next one eight places on, so ads load one after another.
                    loadBannerAd(afterNumberOfItems, adAndNewsList);

                    // While the spinner shows, the emission is treated as refresh output: a
                    // non-empty page replaces the whole adapter, and an empty one just stops the
                    // spinner.
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);

                        if (newsList.size() > 0) {
                            // Both lists are handed over by reference, so later addItems calls
                            // grow these same lists.
                            adapter = new NewsAdapter(NewsActivity.this, adAndNewsList, newsList);
                            recyclerView.scrollToPosition(0);
                            recyclerView.setAdapter(adapter);
                        }

                    } else {
                        // This path reads the first item, so the page must not be empty. If that
                        // item is newer than the recorded time, the list jumps to the top;
                        // otherwise its time becomes the recorded one.
                        // An empty page would throw here and end the subscription, so the news a
                        // refresh stores later would never show.
                        if (newsList.isEmpty()) {
                            return;
                        }
                        if (lastUpdated != null && lastUpdated.before(newsList.get(0).updatedAt)) {
                            recyclerView.scrollToPosition(0);
                        } else {
                            lastUpdated = newsList.get(0).updatedAt;
                        }

                        // The page's news and ads are appended after the existing rows, and the
                        // whole list is redrawn.
                        adapter.addItems(adAndNewsList, newsList);
                        adapter.notifyDataSetChanged();
                    }

                    // Only the first emission handled scrolls to loadedCount; later pages leave
                    // the scroll position alone.
                    if (!initialScrollDone) {
                        initialScrollDone = true;
                        recyclerView.scrollToPosition(loadedCount);
                    }
                }, error -> {
                    error.printStackTrace();
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops pending query emissions from reaching views of a finished
        // screen.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * The fetch stores new news through getNews, whose network call already runs on io. The
     * spinner is stopped here only for an empty result or an error; otherwise it stays on until a
     * page query emits and takes the refresh path in loadPage.
     */
    private void reloadNews() {
        recyclerView.scrollToPosition(0);

        repository.getNews()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<News> newsList) -> {

                    if (newsList.size() < 1) {
                        swipeRefresh.setRefreshing(false);
                    }

                }, error -> {
                    error.printStackTrace();

                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }

                    // The offline message replaces the empty view's text only while the empty view
                    // is still showing, that is, when no news has been displayed.
                    if (error instanceof UnknownHostException && emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setText("Data not available.");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        swipeRefresh = findViewById(R.id.swiperefresh);
        emptyView = findViewById(R.id.noItems);

        repository = new NewsRepository(this);

        adapter = new NewsAdapter(this, new ArrayList<>(), new ArrayList<>());
        recyclerView = findViewById(R.id.newsList);
        final LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Set the recycler view to use our adapter.
        recyclerView.setAdapter(adapter);
        // The first page is requested before the scroll listener is attached, so the listener only
        // asks for pages after it.
        loadPage(0);

        scrollListener = new EndlessScrollListener(lm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadPage(page);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // SwipeRefreshLayout turns on its own spinner for a pull, which is what sends loadPage's
        // next emission down the replace path.
        swipeRefresh.setOnRefreshListener(() -> reloadNews());

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Latest News");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_news, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            case R.id.refresh:
                // The spinner is set before fetching because loadPage checks it to decide between
                // replacing the list and appending to it.
                swipeRefresh.setRefreshing(true);
                reloadNews();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //load banner ads of news list
    private void loadBannerAd(final int position, final List<Object> items) {

        // The chain ends once the next index is past the end of the list.
        if (position >= items.size()) {
            return;
        }

        Object o = items.get(position);
        // Holds as long as loadPage placed ads at multiples of eight, which is the same step this
        // method uses.
        if (!(o instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + position + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) o;
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to" +
                        " load the next banner ad in the items list.");
                // A failed ad still moves on to the next one, so one failure does not stop the ads
                // after it from loading.
                loadBannerAd(position + 8, items);
            }

            @Override
            public void onAdLoaded() {
                // The banner ad loaded successfully. Attempt to load the next banner ad
                // from the items list.
                super.onAdLoaded();
                loadBannerAd(position + 8, items);
            }
        });

        // Each banner gets its own new request, sent only after the one before it has finished.
        adView.loadAd(new AdRequest.Builder().build());
    }
}

/*
 * Shows the page named by the "url" extra in a WebView. The page's host appears in one text view,
 * its title in the toolbar, and a progress bar is visible while it loads. Every link the page
 * follows loads in the same WebView. Back and the toolbar's up arrow both start NewsActivity,
 * passing on the "position" extra this activity received.
 */
package com.lanbetra.nepalidateconverter.components.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanbetra.nepalidateconverter.R;
import com.lanbetra.nepalidateconverter.components.news.NewsActivity;

import java.net.URI;
import java.net.URISyntaxException;

public class WebViewActivity  extends AppCompatActivity {

    private ProgressBar progressBar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The position falls back to 0 when the intent has no position extra.
        int position = getIntent().getIntExtra("position", 0);
        Intent intent = new Intent(WebViewActivity.this, NewsActivity.class)
                .putExtra("position", position);

        // super.onBackPressed has already finished this activity. NewsActivity is started fresh
        // instead of being returned to, because the pager that opened this activity closed itself.
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        TextView mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        TextView mWebsite = (TextView) findViewById(R.id.website);

        final WebView mWebView = (WebView) findViewById(R.id.webView);

        // Without a url extra nothing loads, and the host text and title stay empty.
        if (getIntent().hasExtra("url")) {
            String url = getIntent().getStringExtra("url");
            mWebsite.setText(extractHost(url));
            mWebView.loadUrl(url);

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebChromeClient(new WebChromeClient());
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Progress runs up to 100. At 100 the bar is hidden, and onPageStarted shows it again when
        // the next page begins.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);

                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mToolbarTitle.setText(title);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // The toolbar title is set both when a title arrives and when loading finishes, in
                // the second case from the WebView's current title.
                mToolbarTitle.setText(mWebView.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            // Loading every URL here and returning true keeps navigation inside this WebView
            // instead of handing links to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        setSupportActionBar(myToolbar);
        // The action bar's own title is left blank. The page title is shown in the separate
        // toolbar_title text view.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static String extractHost(String url) {
        try {
            URI uri = new URI(url);
            String domain = uri.getHost();
            // A relative URL, or a host name java.net.URI can't read, has no host.
            if (domain == null) {
                return "";
            }
            return domain.startsWith("www.") ? domain.substring(4) : domain;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return "";
    }
}

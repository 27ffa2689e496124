/*
 * Exposes the NewsApi service as the single way to obtain anything from the dependency graph.
 */
package com.lanbetra.nepalidateconverter.di;

import com.lanbetra.nepalidateconverter.api.NewsApi;

public interface AppComponent {
    NewsApi getService();
}

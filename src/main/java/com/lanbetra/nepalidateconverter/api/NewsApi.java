package com.lanbetra.nepalidateconverter.api;

import com.lanbetra.nepalidateconverter.model.News;

import java.util.HashMap;
import java.util.List;

import l.a.k_2;

import r.b0.i_2;
import r.b0.l_2;

public interface NewsApi {

    /**
     * The header marks the request as JSON; param is passed as the request argument.
     */
    @i_2("Content-Type: application/json")
    @l_2("get")
    k_2<List<News>> fetchNews(@r.b0.a HashMap<String, Object> param);
}

/*
 * An identity function that casts its input to List and returns it unchanged, so flatMapIterable
 * in MonthFragment can emit each element of an emitted list. A single shared instance is used;
 * input that is not a List throws ClassCastException.
 */
package com.lanbetra.nepalidateconverter.components.calendar;

import java.util.List;

import io.reactivex.functions.Function;

public final class ListFlattener implements Function {
    public static final ListFlattener INSTANCE = new ListFlattener();

    private ListFlattener() {}

    @Override
    public final Object apply(Object value) {
        List list = (List) value;
        return list;
    }
}

package com.lanbetra.nepalidateconverter.components.calendar;

import java.util.List;

import l.a.u.d;

/**
 * A mapping function that hands its input back cast to List. A non-List input throws
 * ClassCastException.
 */
public final class ListFlattener implements d {
    public static final ListFlattener INSTANCE = new ListFlattener();

    private ListFlattener() {}

    @Override
    public final Object a(Object value) {
        List list = (List) value;
        return list;
    }
}

package com.lanbetra.nepalidateconverter;

import com.lanbetra.nepalidateconverter.model.EventModel;

import j.a.d.y.a;

import java.util.List;

/**
 * The subclass keeps List<EventModel> in its generic superclass signature, where it survives type
 * erasure.
 */
class EventListTypeToken extends a<List<EventModel>> {
    EventListTypeToken(AppController appController) {
    }
}

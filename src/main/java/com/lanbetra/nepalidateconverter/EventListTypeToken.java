/*
 * Gson type token subclass whose getType yields List<EventModel>, used when parsing the bundled
 * events.
 */
package com.lanbetra.nepalidateconverter;

import com.lanbetra.nepalidateconverter.model.EventModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class EventListTypeToken extends TypeToken<List<EventModel>> {
    EventListTypeToken(AppController appController) {
    }
}

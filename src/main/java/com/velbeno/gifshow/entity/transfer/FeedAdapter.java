/*
 * Gson adapter for BaseFeed and its subclasses. Reading creates the concrete feed class given as
 * the requested type and lets a FieldDeserializer populate it from the same JSON object. Writing
 * walks the feed's declared fields by reflection and merges each part's JSON into one object, in
 * which the first part to write a name keeps it, except for JsonField parts.
 */
package com.velbeno.gifshow.entity.transfer;

import com.google.common.base.Function;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.smile.gifmaker.mvps.utils.JsonField;
import com.smile.gifmaker.mvps.utils.model.json.FieldDeserializer;
import com.velbeno.gifshow.entity.feed.BaseFeed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * (De)serializes a feed item. The api sends one flat object per item; each part of the feed
 * (common model, video model, ...) is read from that whole object, and the parts marked with
 * JsonField from their own key. Writing merges the parts back into one flat object.
 */
public final class FeedAdapter implements JsonDeserializer<BaseFeed>, JsonSerializer<BaseFeed> {

    @Override
    public BaseFeed deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // typeOfT must be a plain Class, as when PhotoDeserializer asks for a feed class; a
        // generic type makes this cast throw ClassCastException.
        final Class<?> feedClass = (Class<?>) typeOfT;
        // FieldDeserializer is given two functions: one returns a new instance of the concrete
        // feed class for an object, the other returns null.
        FieldDeserializer<BaseFeed, BaseFeed> deserializer = new FieldDeserializer<BaseFeed, BaseFeed>(
                new Function<JsonObject, BaseFeed>() {
                    @Override
                    public BaseFeed apply(JsonObject input) {
                        return newFeed(feedClass);
                    }
                }, new Function<Void, BaseFeed>() {
                    @Override
                    public BaseFeed apply(Void input) {
                        return null;
                    }
                }) {
            // A deserialize call on this instance is routed to populate, the same call this method
            // makes below.
            @Override
            public BaseFeed deserialize(JsonElement element, Type type, JsonDeserializationContext ctx) {
                return populate(element, type, ctx);
            }
        };
        return deserializer.populate(json, typeOfT, context);
    }

    /**
     * Uses the class's no-argument constructor; an abstract class, or one without an accessible
     * constructor of that kind, is reported as a JsonParseException naming the class.
     */
    static BaseFeed newFeed(Class<?> feedClass) {
        try {
            return (BaseFeed) feedClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new JsonParseException("cannot create " + feedClass.getName(), e);
        }
    }

    @Override
    public JsonElement serialize(BaseFeed feed, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        // Only fields declared on the feed's own class are visited; fields from its superclasses
        // are not written.
        for (Field field : feed.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // The String check also matches any field whose type is a supertype of String, such as
            // Object or CharSequence, so those fields are skipped along with primitives, statics
            // and transients.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.getType().isPrimitive()
                    || field.getType().isAssignableFrom(String.class)) {
                continue;
            }
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(feed);
            } catch (IllegalAccessException e) {
                continue;
            }
            // A null part adds nothing, not even a key.
            if (value == null) {
                continue;
            }
            JsonElement element = context.serialize(value, field.getType());
            JsonField jsonField = field.getAnnotation(JsonField.class);
            // A JsonField part goes under its own key and replaces any member of that name already
            // added.
            if (jsonField != null) {
                result.add(jsonField.key(), element);
            } else if (element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                    if (!result.has(entry.getKey())) {
                        result.add(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return result;
    }
}

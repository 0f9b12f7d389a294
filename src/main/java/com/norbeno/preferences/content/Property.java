/*
 * Holds a quick launch item as a name, a description, an active flag and an ordered list of
 * category, key and value settings, and converts it to and from a JSONObject. toJson and fromJson
 * use the same keys ("name", "description", "active", "settings", and "category", "key", "value"
 * for each setting), so a round trip keeps the settings in their order. fromJson throws
 * JSONException when any of these keys is missing.
 */
package com.norbeno.preferences.content;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A quick launch item: a name, a description and the settings it was made from. It is stored as
 * JSON.
 */
public class Property {

    private String name;
    private String description;
    private boolean active;
    /**
     * Starts empty, so an item with no settings still writes a "settings" key, holding an empty
     * array, which fromJson needs.
     */
    private ArrayList<Setting> settings = new ArrayList<Setting>();

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public void setActive(boolean active) { this.active = active; }

    /**
     * Returns the field itself, so a caller that changes this list changes the item.
     */
    public ArrayList<Setting> getSettings() { return settings; }

    public void putSetting(Setting setting) { settings.add(setting); }

    public JSONObject toJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (Setting s : settings) {
            array.put(new JSONObject().put("category", s.category)
                    .put("key", s.key).put("value", s.value));
        }
        return new JSONObject().put("name", name).put("description", description)
                .put("active", active).put("settings", array);
    }

    public static Property fromJson(JSONObject json) throws JSONException {
        Property prop = new Property();
        prop.setName(json.getString("name"));
        prop.setDescription(json.getString("description"));
        prop.setActive(json.getBoolean("active"));
        JSONArray array = json.getJSONArray("settings");
        // Settings are added in array order, so index i in the JSON becomes index i in the list.
        for (int i = 0; i < array.length(); i++) {
            JSONObject s = array.getJSONObject(i);
            prop.putSetting(new Setting(s.getString("category"), s.getString("key"),
                    s.getString("value")));
        }
        return prop;
    }

    /**
     * One key and value, under a category.
     */
    public static class Setting {
        /**
         * The fields are final, so changing a value means replacing the Setting in the list.
         */
        public final String category;
        public final String key;
        public final String value;

        public Setting(String category, String key, String value) {
            this.category = category;
            this.key = key;
            this.value = value;
        }
    }
}

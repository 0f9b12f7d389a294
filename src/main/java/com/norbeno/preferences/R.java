package com.norbeno.preferences;

public final class R {
    public static final class styleable {
        public static final int[] ColorPickerPanelView = new int[0];
        public static final int[] ColorPickerView = new int[0];
        /**
         * <p>Attributes that can be used with a DeveloperPreference.</p>
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #DeveloperPreference_developer_name com.norbeno.preferences:developer_name}</code></td><td>developer name</td></tr>
         * <tr><td><code>{@link #DeveloperPreference_developer_position com.norbeno.preferences:developer_position}</code></td><td>developer position</td></tr>
         * <tr><td><code>{@link #DeveloperPreference_private_url com.norbeno.preferences:private_url}</code></td><td>private url</td></tr>
         * <tr><td><code>{@link #DeveloperPreference_donate_link com.norbeno.preferences:donate_link}</code></td><td>donate link, leave empty to hide</td></tr>
         * <tr><td><code>{@link #DeveloperPreference_developer_image com.norbeno.preferences:developer_image}</code></td><td>developer profile image</td></tr>
         * </table>
         * @see #DeveloperPreference_developer_image
         * @see #DeveloperPreference_developer_name
         * @see #DeveloperPreference_developer_position
         * @see #DeveloperPreference_donate_link
         * @see #DeveloperPreference_private_url
         */
        public static final int[] DeveloperPreference = {
            2130771981, 2130771982, 2130771983, 2130771984, 2130771985
        };
        /**
         * <p>This symbol is the offset where the developer_image
         * attribute's value can be found in the {@link #DeveloperPreference} array.
         * @attr name com.norbeno.preferences:developer_image
         */
        public static final int DeveloperPreference_developer_image = 4;
        /**
         * <p>This symbol is the offset where the developer_name
         * attribute's value can be found in the {@link #DeveloperPreference} array.
         * @attr name com.norbeno.preferences:developer_name
         */
        public static final int DeveloperPreference_developer_name = 0;
        /**
         * <p>This symbol is the offset where the developer_position
         * attribute's value can be found in the {@link #DeveloperPreference} array.
         * @attr name com.norbeno.preferences:developer_position
         */
        public static final int DeveloperPreference_developer_position = 1;
        /**
         * <p>This symbol is the offset where the donate_link
         * attribute's value can be found in the {@link #DeveloperPreference} array.
         * @attr name com.norbeno.preferences:donate_link
         */
        public static final int DeveloperPreference_donate_link = 3;
        /**
         * <p>This symbol is the offset where the private_url
         * attribute's value can be found in the {@link #DeveloperPreference} array.
         * @attr name com.norbeno.preferences:private_url
         */
        public static final int DeveloperPreference_private_url = 2;
        /**
         * <p>Attributes that can be used with a SlidingMenu.</p>
         */
        public static final int[] SlidingMenu = {
            2130771968, 2130771969, 2130771970, 2130771971, 
            2130771972, 2130771973, 2130771974, 2130771975, 
            2130771976, 2130771977, 2130771978, 2130771979, 
            2130771980
        };
    };
}

/*
 * Builds, for one numeric property key, an ordered list of settings rows. Each row pairs a display
 * name and description from Android string resources with a numeric property id and a layout
 * resource id. The constructor passes its key and Context to a static builder, whose switch picks
 * one fixed group of rows and appends them in display order. A key that matches no case yields an
 * empty list. The result sits in a public field that callers read directly, and each row exposes
 * its four values only through getters. All strings are resolved once, when the list is built.
 */
package com.eltevio.opticonscan.ReadableCodeSettings;

import android.content.Context;

import com.eltevio.opticonscan.R;

import java.util.ArrayList;

/**
 * Holds no state besides the built list and has no method to rebuild it. Showing rows for a
 * different key, or re-reading strings after a locale change, needs a new instance.
 */
public class CodeConfiguration {

        /**
         * Public and mutable, so callers can read, reorder or extend it directly. Its order is the
         * builder's insertion order, so the first row of a group is at index 0; for key 3328,
         * index 0 is the literal "GS1 Databar" row. A key that matches no case leaves an empty
         * list here, never null.
         */
        public ArrayList<ConfigurationParam> configurationParamList;


        /**
         * All the work happens at construction, with no lazy building. The Context is only passed
         * on to the builder for string lookups and is not stored, so the instance keeps no
         * reference to it after this returns.
         */
        public CodeConfiguration(int propertyID, Context context) {

                // The builder is static and cannot reach this instance's field, so it returns the
                // list and the constructor assigns it. This is the field's only assignment in the
                // class.
                configurationParamList = setConfigurationParamList(propertyID, context);

        }

        /**
         * Static and package-private, so code in the same package can get a row list without
         * creating an instance. Despite its name it writes no field and only returns a new list.
         * Every matched case calls context.getString, so a null Context works only for keys that
         * match no case, which is the only path where getString is never reached.
         */
        static ArrayList<ConfigurationParam> setConfigurationParamList(final int propertyID, Context context) {

                // A new list on every call, so two calls never share a list or its row objects.
                // Callers may change the result without touching any other instance.
                ArrayList<ConfigurationParam> configurationParamList = new ArrayList<>();

                // Matching is exact on the int value. Every case ends in break and there is no
                // default, so any other key, including 0 or a negative, returns the empty list. In
                // each case whose key is a multiple of 256 and that has length rows, length_1 is
                // key+1, length_2 key+2 and length_control key+3; for 512 that gives 513, 514 and
                // 515. List order does not follow numeric id order.
                switch (propertyID) {
                    // One of three eight-row groups, with 1280 and 3328. The three length rows and
                    // code_mode use the two-textview layout; the four options after them use the
                    // checkbox layout.
                    case 256:
                        // length_control comes first although its id, 259, is above the ids 257
                        // and 258 of the rows after it. Display position comes only from the order
                        // of the add calls.
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                259,
                                R.layout.readable_layout_line_two_textview_description));
                        // length_1, length_2 and code_mode carry an empty string as description,
                        // not a resource string. Anything reading descriptions gets "" for them,
                        // not null.
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1),"",
                                257,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                258,
                                R.layout.readable_layout_line_two_textview_description));
                        // code_mode sits at offset 33 (289 = 256 + 33). The same offset appears at
                        // 1313 = 1280 + 33 in the 1280 group.
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.code_mode),"",
                                289,
                                R.layout.readable_layout_line_two_textview_description));
                        // cd_calculation and cd_transmission take offsets 4 and 5 here (260 and
                        // 261). Other groups put cd_transmission at other offsets, so its id
                        // cannot be derived from a shared offset.
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_calculation),
                                context.getString(R.string.cd_calculation_description),
                                260,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_transmission),
                                context.getString(R.string.cd_transmission_description),
                                261,
                                R.layout.readable_layout_line_checkbox_description));
                        // stsp_transmission (291) is added before concatenation (290), again
                        // placing the higher id first in the list.
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.stsp_transmission),
                                context.getString(R.string.stsp_transmission_description),
                                291,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.concatenation),
                                context.getString(R.string.concatenation_description),
                                290,
                                R.layout.readable_layout_line_checkbox_description));
                        break;
                    // The groups 512, 768, 1024, 4096, 4608, 5376, 5632, 5888, 13056, 14336, 14848
                    // and 16128 each hold exactly the three length rows in this order. They differ
                    // only in their key-based ids, so editing one group leaves the others
                    // unchanged.
                    case 512:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                515,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                513,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                514,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    // Same three rows as 512, shifted to 769, 770 and 771 with length_control
                    // first.
                    case 768:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                771,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                769,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                770,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    case 1024:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                1027,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                1025,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                1026,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    // One of three eight-row groups, with 256 and 3328. space_insertion appears in
                    // no other group and takes 1285. Unlike under 256, stsp_transmission here uses
                    // the two-textview layout and sits at 1286.
                    case 1280:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                1283,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                1281,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                1282,
                                R.layout.readable_layout_line_two_textview_description));
                        // code_mode keeps offset 33 (1313 = 1280 + 33), matching 289 under 256,
                        // and is again placed right after the length rows.
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.code_mode), "",
                                1313,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_calculation),
                                context.getString(R.string.cd_calculation_description),
                                1284,
                                R.layout.readable_layout_line_checkbox_description));
                        // cd_transmission is 1287 here, offset 7 rather than offset 5 as under
                        // 256. Its id has to be written out per group.
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_transmission),
                                context.getString(R.string.cd_transmission_description),
                                1287,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.stsp_transmission),
                                context.getString(R.string.stsp_transmission_description),
                                1286,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.space_insertion),
                                context.getString(R.string.space_insertion_description),
                                1285,
                                R.layout.readable_layout_line_checkbox_description));
                        break;
                    // The three length rows plus a cd_calculation checkbox at 1540, offset 4, the
                    // same offset as 260 under 256.
                    case 1536:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                1539,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                1537,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                1538,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_calculation),
                                context.getString(R.string.cd_calculation_description),
                                1540,
                                R.layout.readable_layout_line_checkbox_description));
                        break;
                    // The three length rows plus concatenation at 1826. That is offset 34, the
                    // same offset concatenation has under 256 (290 = 256 + 34).
                    case 1792:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                1795,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                1793,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                1794,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.concatenation),
                                context.getString(R.string.concatenation_description),
                                1826,
                                R.layout.readable_layout_line_checkbox_description));
                        break;
                    // No length rows: all five rows use the checkbox layout. leading_zero (2051,
                    // offset 3) is listed before cd_transmission (2050, offset 2), and the addon
                    // rows take offsets 33 to 35 (2081 to 2083).
                    case 2048:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.leading_zero),
                                context.getString(R.string.leading_zero_description),
                                2051,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_transmission),
                                context.getString(R.string.cd_transmission_description),
                                2050,
                                R.layout.readable_layout_line_checkbox_description));
                        // enable_addon_2 and enable_addon_5 have empty descriptions. require_addon
                        // is the only addon row with a description string.
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.enable_addon_2), "",
                                2081,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.enable_addon_5), "",
                                2082,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.require_addon),
                                context.getString(R.string.require_addon_description),
                                2083,
                                R.layout.readable_layout_line_checkbox_description));
                        break;
                    // Same five rows, order and offsets as 2048, giving 2307, 2306, 2337, 2338 and
                    // 2339.
                    case 2304:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.leading_zero),
                                context.getString(R.string.leading_zero_description),
                                2307,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_transmission),
                                context.getString(R.string.cd_transmission_description),
                                2306,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.enable_addon_2), "",
                                2337,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.enable_addon_5), "",
                                2338,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.require_addon),
                                context.getString(R.string.require_addon_description),
                                2339,
                                R.layout.readable_layout_line_checkbox_description));
                        break;
                    // Same as the 2048 group minus leading_zero. cd_transmission moves to offset 1
                    // (2561) instead of 2, while the addon rows keep offsets 33 to 35 (2593 to
                    // 2595).
                    case 2560:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_transmission),
                                context.getString(R.string.cd_transmission_description),
                                2561,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.enable_addon_2), "",
                                2593,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.enable_addon_5), "",
                                2594,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.require_addon),
                                context.getString(R.string.require_addon_description),
                                2595,
                                R.layout.readable_layout_line_checkbox_description));
                        break;
                    // Mirrors 2560 at the 2816 base: 2817, then 2849, 2850 and 2851.
                    case 2816:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_transmission),
                                context.getString(R.string.cd_transmission_description),
                                2817,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.enable_addon_2), "",
                                2849,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.enable_addon_5), "",
                                2850,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.require_addon),
                                context.getString(R.string.require_addon_description),
                                2851,
                                R.layout.readable_layout_line_checkbox_description));
                        break;
                    // All five rows use the two-textview layout, including cd_calculation and
                    // cd_transmission, which are checkbox rows under 256. cd_calculation is 3076
                    // (offset 4) and cd_transmission skips to 3078 (offset 6).
                    case 3072:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                3075,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                3073,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                3074,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_calculation),
                                context.getString(R.string.cd_calculation_description),
                                3076,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_transmission),
                                context.getString(R.string.cd_transmission_description),
                                3078,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    // The first three rows use hard-coded names instead of resources, so they stay
                    // the same in every locale and have empty descriptions. The first row's id
                    // equals the case key, 3328. The next two use 3584 and 3840 (3328 + 256 and
                    // 3328 + 512), ids outside this group's key+1 to key+34 range.
                    case 3328:
                        configurationParamList.add(new ConfigurationParam("GS1 Databar", "",
                                3328,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam("GS1 Databar Limited", "",
                                3584,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam("GS1 Databar Expanded", "",
                                3840,
                                R.layout.readable_layout_line_checkbox_description));
                        // The length rows follow the three literal rows, so length_control is at
                        // index 3 in this group rather than index 0 as in most others.
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                3331,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                3329,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                3330,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_transmission),
                                context.getString(R.string.cd_transmission_description),
                                3362,
                                R.layout.readable_layout_line_checkbox_description));
                        // ai_transmission (3361) appears only in this group and is added after
                        // cd_transmission (3362).
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.ai_transmission),
                                context.getString(R.string.ai_transmission_description),
                                3361,
                                R.layout.readable_layout_line_checkbox_description));
                        break;
                    case 4096:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                4099,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                4097,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                4098,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    case 4385:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                4355,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                4353,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                4354,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    case 4608:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                4611,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                4609,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                4610,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    case 5376:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                5379,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                5377,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                5378,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    case 5632:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                5635,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                5633,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                5634,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    case 5888:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                5891,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                5889,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                5890,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    // The smallest non-empty group: a single cd_transmission checkbox at offset 33
                    // (8737).
                    case 8704:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_transmission),
                                context.getString(R.string.cd_transmission_description),
                                8737,
                                R.layout.readable_layout_line_checkbox_description));
                        break;
                    // cd_calculation (8964) uses the two-textview layout while cd_transmission
                    // (8965) uses the checkbox layout. Layout is set per entry, not per label or
                    // per group.
                    case 8960:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                8963,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                8961,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                8962,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_calculation),
                                context.getString(R.string.cd_calculation_description),
                                8964,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_transmission),
                                context.getString(R.string.cd_transmission_description),
                                8965,
                                R.layout.readable_layout_line_checkbox_description));
                        break;
                    case 13056:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                13059,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                13057,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                13058,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    // Same five rows, order and layout mix as 8960, shifted to the 13568 base:
                    // 13569 to 13573.
                    case 13568:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                13571,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                13569,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                13570,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_calculation),
                                context.getString(R.string.cd_calculation_description),
                                13572,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_transmission),
                                context.getString(R.string.cd_transmission_description),
                                13573,
                                R.layout.readable_layout_line_checkbox_description));
                        break;
                    // code_mode is listed first here, before length_control, unlike 256 and 1280,
                    // where it follows the length rows. Its id is 13828, offset 4, not offset 33.
                    case 13824:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.code_mode),
                                "", 13828,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                13827,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                13825,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                13826,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    // The three length rows plus a cd_transmission checkbox at offset 4 (14084).
                    case 14080:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                14083,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                14081,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                14082,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.cd_transmission),
                                context.getString(R.string.cd_transmission_description),
                                14084,
                                R.layout.readable_layout_line_checkbox_description));
                        break;
                    case 14336:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                14339,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                14337,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                14338,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    // The two composite rows come first, both with empty descriptions.
                    // composite_gs1 takes the case key itself, 14592. composite_ean_upa takes
                    // 14596, offset 4, just past the length rows' offsets 1 to 3.
                    case 14592:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.composite_gs1),"",
                                14592,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.composite_ean_upa),"",
                                14596,
                                R.layout.readable_layout_line_checkbox_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                14595,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                14593,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                14594,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    case 14848:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                14851,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                14849,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                14850,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                    case 16128:
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_control),
                                context.getString(R.string.length_control_description),
                                16131,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_1), "",
                                16129,
                                R.layout.readable_layout_line_two_textview_description));
                        configurationParamList.add(new ConfigurationParam(context.getString(R.string.length_2), "",
                                16130,
                                R.layout.readable_layout_line_two_textview_description));
                        break;
                }

                // Reached whether or not a case matched, so the caller always gets a list, empty
                // for unknown keys.
                return configurationParamList;
        }


        /**
         * Package-private static nested class, so it holds no reference to an outer
         * CodeConfiguration and can be created from the static builder. Its fields are private
         * with getters only, so once built, a row's values cannot be changed through this class.
         */
        static class ConfigurationParam {
                private String name;
                private String description;
                private int propertyId;
                private int layoutId;


                /**
                 * Stores the arguments exactly as given, with no checks. A null name or
                 * description would be kept as null, and neither int is compared with any
                 * resource.
                 */
                public ConfigurationParam(String name, String description, int propertyId, int layoutId) {
                        this.name = name;
                        this.description = description;
                        this.propertyId = propertyId;
                        this.layoutId = layoutId;

                }

                /**
                 * Returns text resolved when the list was built. It does not re-read resources, so
                 * a later locale change is not reflected.
                 */
                public String getName() {
                        return name;
                }

                /**
                 * Rows built with "" return the empty string, not null. Callers can test isEmpty()
                 * to tell rows without a description from rows with one.
                 */
                public String getDescription() {
                        return description;
                }

                /**
                 * Returns the row's own id, not the group key given to CodeConfiguration. For the
                 * 1536 group these are 1539, 1537, 1538 and 1540, in list order.
                 */
                public int getPropertyId() {
                        return propertyId;
                }

                /**
                 * In the shown groups this is always either
                 * readable_layout_line_two_textview_description or
                 * readable_layout_line_checkbox_description. It is returned as a plain int
                 * resource id.
                 */
                public int getLayoutId() {
                        return layoutId;
                }
        }
}

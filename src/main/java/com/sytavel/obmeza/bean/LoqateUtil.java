/*
 * Data shapes for address lookup. List replies carry short suggestions as LoqateSimpleData and
 * full replies carry complete address records as LoqateCompleteData, each wrapped in an
 * ApiResponse subclass with an Items list. Suggestions can also be built from local arrays with
 * generateList, and getHighlight turns the highlight text into index ranges.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import com.sytavel.obmeza.base.ApiResponse;
import com.sytavel.obmeza.base.EmptySerializable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.NumberFormatter;

public class LoqateUtil {

    public static class LoqateCompleteData extends EmptySerializable {
        public String Id, Type, Label;
        public String AdminAreaCode, LanguageAlternatives, Language;

        public String CountryName, CountryIsoNumber, PostalCode;
        public String AdminAreaName;
        /**
         * 街道号
         */
        public String BuildingNumber;
        public String Line2, DataLevel, Line1, Street, SubBuilding, Province;
        public String Department, ProvinceName, ProvinceCode, Block, SecondaryStreet, Neighbourhood, DomesticId, Company;
        public String Barcode, BuildingName, District, City;
    }

    public static class LoqateListData extends ApiResponse {
        public List<LoqateSimpleData> Items;
    }

    public static class LoqateSimpleData extends EmptySerializable {
        public String Id, Type, Text, Highlight, Description, mainAddress;

        /**
         * Returns an empty list unless auto_address and auto_id_bottom are both non-null,
         * non-empty and of equal length. Entries with empty text are skipped, so the result can be
         * shorter than the input; each kept entry takes its id and main address from the same
         * index, and Text and Description get the same string.
         */
        public static List<LoqateSimpleData> generateList(String[] auto_address,
                                                          String[] auto_id_bottom, String[] main_addresses) {
            List<LoqateSimpleData> list = new ArrayList<>();
            if (auto_address == null || auto_id_bottom == null || auto_address.length <= 0 || auto_id_bottom.length <= 0 || auto_address.length != auto_id_bottom.length)
                return list;
            for (int i = 0; i < auto_address.length; i++) {
                String item = auto_address[i];
                if (TextUtils.isEmpty(item)) continue;
                LoqateSimpleData listData = new LoqateSimpleData();
                listData.Id = auto_id_bottom[i];
                listData.Text = listData.Description = item;
                listData.mainAddress = main_addresses[i];
                list.add(listData);
            }
            return list;
        }

        /**
         * Pulls every "start-end" digit pair from Highlight in order; for example "0-3,5-8" gives
         * [0,3] then [5,8]. A null or empty Highlight gives null, while text with no pairs gives
         * an empty list, so callers must handle both.
         */
        public List<int[]> getHighlight() {
            if (TextUtils.isEmpty(Highlight)) return null;
            Matcher matcher = Pattern.compile("([0-9]+)-([0-9]+)").matcher(Highlight);
            List<int[]> list = new ArrayList<>();
            while (matcher.find()) {
                list.add(new int[]{NumberFormatter.parseIntSafe(matcher.group(1)), NumberFormatter.parseIntSafe(matcher.group(2))});
            }
            return list;
        }

        /**
         * Never returns null; a missing Text becomes "".
         */
        public String getText() {
            return Text == null ? "" : Text;
        }
    }

    public static class LoqateAllRequest extends ApiResponse {
        public List<LoqateCompleteData> Items;
    }
}

/*
 * Models one node of a navigation tree whose children hang in son_nodes, and builds per-node
 * tracking data for that tree. A parent's init*LevelNodeTrackInfo method walks its children,
 * copies a JSON payload, adds each child's id, English name and category fields through
 * addInJsonObject or addInNewJsonObject, then stores the payload, an event name and a page
 * position id on that child. Calls go top down: a node's pagePositionContent must be set before it
 * runs an init method for its children, because copyOf reads it. init derives rootId or action
 * from reference_type and reference_value.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

public class Node {

    /**
     * The three style constants are declared here; no code in this class compares navigation_style
     * with them.
     */
    public static final int NAVIGATION_STYLE_LIST = 0;//默认列表式样
    public static final int NAVIGATION_STYLE_EXPAND = 1;//展开式样
    public static final int NAVIGATION_STYLE_GRID = 2;//网格式样

    private String icon;
    private String big_icon;
    private long id;
    private String name;
    private String name_en;
    private int level;
    private ArrayList<Node> son_nodes;
    private long parent_id;
    private String remark;
    private int reference_type;
    private String reference_value;
    private String sub_name;
    private String sub_name_en;
    public String color;
    private String category_path;
    private List<AdsInfoBean> ads;
    private String group_name;
    private int category_id;
    /**
     * rootId keeps the sentinel Integer.MIN_VALUE until init parses a numeric id or setRootId
     * runs, and addInJsonObject writes whatever it holds, sentinel included.
     */
    private int rootId = Integer.MIN_VALUE;
    /**
     * Filled by init from reference_value when reference_type is 2.
     */
    private String action;
    private String pagePositionId;
    private String eventName;
    /**
     * Per-node tracking payload; the children's payloads are built as copies of it, so it must be
     * non-null before this node initializes its children.
     */
    private JSONObject pagePositionContent;
    private int can_expanded;
    private int navigation_style;

    /**
     * Nodes start expanded; only setExpand changes this.
     */
    private boolean isExpand = true;

    /**
     * Creates the child list on first use, so son_nodes stays null for a leaf that never gets a
     * child; duplicates are kept.
     */
    public void addNodeChild(Node child) {
        if (son_nodes == null) son_nodes = new ArrayList<Node>();
        son_nodes.add(child);
    }

    /**
     * Runs init first so rootId reflects the current reference fields, then writes id, English
     * name, rootId and reference_type under keys prefixed for level 1, 2 or 3; any other level
     * adds nothing. A JSONException is printed, and puts made before it stay in the object.
     * Example: with reference_type 1 and reference_value "12,40", level 2 writes
     * second_category_id 12.
     */
    public void addInJsonObject(JSONObject jsonObject, int level) {
        if (jsonObject == null) {
            return;
        }
        init();
        switch (level) {
            case 1:
                try {
                    jsonObject.put("first_navigation_id", getId());
                    jsonObject.put("first_navigation_name", getName_en());
                    jsonObject.put("first_category_id", getRootId());
                    jsonObject.put("reference_type", getReference_type());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    jsonObject.put("second_navigation_id", getId());
                    jsonObject.put("second_navigation_name", getName_en());
                    jsonObject.put("second_category_id", getRootId());
                    jsonObject.put("reference_type", getReference_type());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    jsonObject.put("third_navigation_id", getId());
                    jsonObject.put("third_navigation_name", getName_en());
                    jsonObject.put("third_category_id", getRootId());
                    jsonObject.put("reference_type", getReference_type());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Unlike addInJsonObject, skips init and writes category_id instead of rootId, leaves out
     * reference_type, adds group_name at level 2 and handles only levels 1 and 2.
     */
    public void addInNewJsonObject(JSONObject jsonObject, int level) {
        if (jsonObject == null) {
            return;
        }
        switch (level) {
            case 1:
                try {
                    jsonObject.put("first_navigation_id", getId());
                    jsonObject.put("first_navigation_name", getName_en());
                    jsonObject.put("first_category_id", getCategory_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    jsonObject.put("second_navigation_id", getId());
                    jsonObject.put("second_navigation_name", getName_en());
                    jsonObject.put("second_category_id", getCategory_id());
                    jsonObject.put("group_name", getGroup_name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Each non-null child gets a fresh copy of this node's payload, so puts for one child never
     * reach this node or its siblings. The child's level-2 fields and the event name are added,
     * and its page position id is pagePositionIdFormat filled with the serial
     * TrackParamsUtil.formatThreeDigits makes from k + 1; a null child is skipped but still uses
     * up its index. With format "nav_%s" the third child gets "nav_" plus the serial made from 3.
     * A null payload on this node makes copyOf throw NullPointerException.
     */
    public void initSecondLevelNodeTrackInfo(String eventName, String pagePositionIdFormat) {
        List<Node> secondLevelNodes = getSon_nodes();
        if (secondLevelNodes == null) {
            return;
        }
        for (int k = 0; k < secondLevelNodes.size(); k++) {
            Node secondLevelNode = secondLevelNodes.get(k);
            if (secondLevelNode == null) {
                continue;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject = copyOf(getPagePositionContent());
            secondLevelNode.addInJsonObject(jsonObject, 2);
            try {
                jsonObject.put(TrackingKeys.eventName, eventName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String serialNumber = TrackParamsUtil.formatThreeDigits(k + 1);
            String resultPagePositionId = String.format(pagePositionIdFormat, serialNumber);
            secondLevelNode.setPagePositionContent(jsonObject);
            secondLevelNode.setPagePositionId(resultPagePositionId);
            secondLevelNode.setEventName(eventName);
        }
    }

    /**
     * Same walk as initSecondLevelNodeTrackInfo, but the base payload comes from oneLevel rather
     * than this node and the child fields come from addInNewJsonObject, so init is not run;
     * oneLevel and its payload must be non-null.
     */
    public void initNewSecondLevelNodeTrackInfo(String eventName, String pagePositionIdFormat, Node oneLevel) {
        List<Node> secondLevelNodes = getSon_nodes();
        if (secondLevelNodes == null) {
            return;
        }
        for (int k = 0; k < secondLevelNodes.size(); k++) {
            Node secondLevelNode = secondLevelNodes.get(k);
            if (secondLevelNode == null) {
                continue;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject = copyOf(oneLevel.getPagePositionContent());
            secondLevelNode.addInNewJsonObject(jsonObject, 2);
            try {
                jsonObject.put(TrackingKeys.eventName, eventName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String serialNumber = TrackParamsUtil.formatThreeDigits(k + 1);
            String resultPagePositionId = String.format(pagePositionIdFormat, serialNumber);
            secondLevelNode.setPagePositionContent(jsonObject);
            secondLevelNode.setPagePositionId(resultPagePositionId);
            secondLevelNode.setEventName(eventName);
        }
    }

    /**
     * Same walk as initSecondLevelNodeTrackInfo, writing level-3 keys on each child; this node's
     * payload must already be set, which initSecondLevelNodeTrackInfo on its parent does.
     */
    public void initThirdLevelNodeTrackInfo(String eventName, String pagePositionIdFormat) {
        List<Node> thirdLevelNodes = getSon_nodes();
        if (thirdLevelNodes == null) {
            return;
        }
        for (int k = 0; k < thirdLevelNodes.size(); k++) {
            Node secondLevelNode = thirdLevelNodes.get(k);
            if (secondLevelNode == null) {
                continue;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject = copyOf(getPagePositionContent());
            secondLevelNode.addInJsonObject(jsonObject, 3);
            try {
                jsonObject.put(TrackingKeys.eventName, eventName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String serialNumber = TrackParamsUtil.formatThreeDigits(k + 1);
            String resultPagePositionId = String.format(pagePositionIdFormat, serialNumber);
            secondLevelNode.setPagePositionContent(jsonObject);
            secondLevelNode.setPagePositionId(resultPagePositionId);
            secondLevelNode.setEventName(eventName);
        }
    }

    /**
     * Deep-copies by printing the source and parsing the text back, so nested objects and arrays
     * are not shared with the source. A parse failure yields an empty object, losing every
     * inherited key; a null source throws NullPointerException, which is not caught.
     */
    private static JSONObject copyOf(JSONObject source) {
        try {
            return new JSONObject(source.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Only reference_type 1 with a non-empty value sets rootId, from the first comma-separated
     * token when it is all digits: "305,88" gives 305, while "a1,5" or ",5" leave rootId as it
     * was. The length check matters because "," splits into an empty array. A digit run too long
     * for int makes parseInt throw NumberFormatException, not caught here. rootId is never reset,
     * so a later non-numeric value keeps the old id.
     */
    public void init() {
        if (reference_type == 1 && !TextUtils.isEmpty(reference_value)) {
            String[] ids = reference_value.split(",");
            if (ids.length > 0 && ids[0].matches("[0-9]+")) rootId = Integer.parseInt(ids[0]);
        } else if (reference_type == 2) {
            this.action = reference_value;
        }
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public int getReference_type() {
        return reference_type;
    }

    public void setReference_type(int reference_type) {
        this.reference_type = reference_type;
    }

    public String getReference_value() {
        return reference_value;
    }

    public void setReference_value(String reference_value) {
        this.reference_value = reference_value;
    }

    /**
     * Returns the live list, not a copy, and null until a child is added or a list is set.
     */
    public ArrayList<Node> getSon_nodes() {
        return son_nodes;
    }

    public void setSon_nodes(ArrayList<Node> son_nodes) {
        this.son_nodes = son_nodes;
    }

    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBig_icon() {
        return big_icon;
    }

    public void setBig_icon(String big_icon) {
        this.big_icon = big_icon;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSub_name_en() {
        return sub_name_en;
    }

    public void setSub_name_en(String sub_name_en) {
        this.sub_name_en = sub_name_en;
    }


    public String getCategory_path() {
        return category_path;
    }

    public void setCategory_path(String category_path) {
        this.category_path = category_path;
    }

    public List<AdsInfoBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsInfoBean> ads) {
        this.ads = ads;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getRootId() {
        return rootId;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getPagePositionId() {
        return pagePositionId;
    }

    public void setPagePositionId(String pagePositionId) {
        this.pagePositionId = pagePositionId;
    }

    public JSONObject getPagePositionContent() {
        return pagePositionContent;
    }

    public void setPagePositionContent(JSONObject pagePositionContent) {
        this.pagePositionContent = pagePositionContent;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getCan_expanded() {
        return can_expanded;
    }

    public void setCan_expanded(int can_expanded) {
        this.can_expanded = can_expanded;
    }

    public int getNavigation_style() {
        return navigation_style;
    }

    public void setNavigation_style(int navigation_style) {
        this.navigation_style = navigation_style;
    }

    /**
     * One ad entry attached to a node through ads; plain fields with no checks.
     */
    public static class AdsInfoBean {

        private int img_id;
        private String title;
        private String banner;
        private String action;

        public String getAction() {
            return action;
        }

        public String getBanner() {
            return banner;
        }

        public int getImg_id() {
            return img_id;
        }

        public String getTitle() {
            return title;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setImg_id(int img_id) {
            this.img_id = img_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

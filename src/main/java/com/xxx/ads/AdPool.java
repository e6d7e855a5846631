/*
 * Holds the pool-wide layout settings and the groups of an ad slot, and picks groups and items
 * from them. getItemAt maps a position to a non-priority group through an id order built on first
 * use, either in group order or as a percent-weighted shuffle, while findPriorityItem serves the
 * first priority group directly. buildShuffledOrder fills in the percents of groups that set none
 * and returns a shuffled list of item ids in proportion to group percent and item weight. reset
 * drops the cached order and unlinks every group and item, leaving groups null until addGroup runs
 * again.
 */
package com.xxx.ads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

/**
 * 广告池 - 管理多个广告分组的选择策略
 * 支持顺序模式和按权重随机模式
 */
public final class AdPool extends AdHost {
    public ArrayList groups;       // 广告分组列表
    public int orderMode;          // 排序模式：>0=按分组原始顺序，否则按权重随机
    public int slotCount;
    public int refreshCount;
    public int lastIndex;
    /**
     * Built once by getItemAt and kept until reset, so groups added later do not appear in it.
     */
    public ArrayList shuffledOrder; // 分组ID的展示顺序缓存
    public int selectedIndex;
    public int totalWeight;
    public int cycleCount;
    public int shownCount;
    public int sequenceIndex;

    public String logServerUrl;    // 日志上报地址
    public int mode;               // 1=全屏广告（布局中为 "full"），0=横幅（"box"）
    public int cacheDays;          // 缓存文件保留天数（dropcache）
    public int maxDuration;        // 图片加载超时(毫秒)，全屏广告加载时限的基准
    public int closeDelay;         // 关闭按钮出现的秒数（closebtn），0=立即，>100000 或 <0 不显示
    public int closeButtonSize;    // 关闭按钮尺寸(px)，0=默认 30dp，<0 不显示
    public String extInfo;         // 扩展信息
    public int minVisiblePercent;  // 计为曝光的最小可见百分比（minexpratio）
    public int showPercent;        // 切换上报比例（c）
    public int pickCount;          // 每轮抽取的广告项数（ic 的个位），0=不抽取
    public int maxWidth;           // 所有 banner 中最大的宽
    public int maxHeight;          // 所有 banner 中最大的高
    public int pendingShows;
    public String tag;
    public int failCount;
    public int sampleRate;
    public int maxRate;
    public int enabledState;       // 启用状态
    public int threshold;

    public AdPool() {
        this.logServerUrl = "http://203.0.113.10/adsmLogs/p_test.php";
        this.sequenceIndex = 0;
        this.sampleRate = 50;
        this.maxRate = 100;
        this.enabledState = 1;
        this.threshold = 50;
        this.tag = null;
    }

    /**
     * 添加广告分组到池中
     */
    public final void addGroup(AdGroup group) {
        if (groups == null) {
            groups = new ArrayList();
        }
        groups.add(group);
    }

    /**
     * 检查池是否已启用
     */
    public final boolean isEnabled() {
        // Any enabledState other than 1, including 0, reads as disabled.
        return enabledState == 1;
    }

    public final int getShownCount() {
        return shownCount;
    }

    public final void setShownCount(int shownCount) {
        this.shownCount = shownCount;
    }

    /**
     * The pool's frame is the screen size the loader was given, so width and height follow it.
     */
    @Override
    public void setScreenWidth(int screenWidth) {
        super.setScreenWidth(screenWidth);
        this.width = screenWidth;
    }

    @Override
    public void setScreenHeight(int screenHeight) {
        super.setScreenHeight(screenHeight);
        this.height = screenHeight;
    }

    public final void setDropCache(int days) {
        this.cacheDays = days;
    }

    public final void setLogServerUrl(String url) {
        this.logServerUrl = url;
    }

    public final void setImgTimeout(int timeout) {
        this.maxDuration = timeout;
    }

    public final void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public final int getLastIndex() {
        return lastIndex;
    }

    public final void setCValue(int value) {
        this.showPercent = value;
    }

    public final void setICValue(int value) {
        this.pickCount = value;
    }

    public final void setOrderVerification(int ordered) {
        this.orderMode = ordered;
    }

    public final int getOrderVerification() {
        return orderMode;
    }

    public final void setTotalWeight(int totalWeight) {
        this.totalWeight = totalWeight;
    }

    public final int getTotalWeight() {
        return totalWeight;
    }

    public final void setFull(int full) {
        this.mode = full;
    }

    public final int isFull() {
        return mode;
    }

    public final void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public final void setCloseButton(int closeDelay) {
        this.closeDelay = closeDelay;
    }

    public final int getCloseButton() {
        return closeDelay;
    }

    public final void setCloseButtonSize(int size) {
        this.closeButtonSize = size;
    }

    public final void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public final int getMaxWidth() {
        return maxWidth;
    }

    public final void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public final int getMaxHeight() {
        return maxHeight;
    }

    public final void setMinExpRatio(int percent) {
        this.minVisiblePercent = percent;
    }

    public final ArrayList<AdGroup> getGroups() {
        return groups;
    }

    /**
     * 从第一个类型为1的分组中取下一个广告项
     */
    public final AdItem2 findPriorityItem() {
        int size;
        int i = 0;
        // Only the first priority group is used, and nextItem(1) steps through its list without
        // checking the time window; with no priority group the result is null.
        for (size = groups.size(); i < size; i++) {
            AdGroup adGroup = (AdGroup) groups.get(i);
            if (adGroup.getType() == 1) {
                return adGroup.nextItem(1);
            }
        }
        return null;
    }

    /**
     * 根据索引获取分组
     * 支持权重随机模式和顺序模式
     */
    public final AdGroup getItemAt(int index) {
        // The order is computed once; later calls only look up the index, so changes to groups or
        // percents take effect only after reset clears shuffledOrder.
        if (shuffledOrder == null) {
            shuffledOrder = new ArrayList();
            int size = groups.size();
            ArrayList weightedList = new ArrayList();
            int i = 0;
            while (i < size) {
                AdGroup group = (AdGroup) groups.get(i);
                // Priority groups (type 1) never enter the order; findPriorityItem serves them
                // instead.
                if (group.getType() != 1) {
                    if (orderMode > 0) {
                        // 顺序模式：按原始顺序添加
                        shuffledOrder.add(Integer.valueOf(group.groupId));
                    } else {
                        // 权重模式：按百分比复制添加
                        for (int j = 0; j < group.percent; j++) {
                            weightedList.add(Integer.valueOf(group.groupId));
                        }
                    }
                }
                i++;
            }
            // The order can still be empty here only in percent mode or when no group qualifies,
            // so ordered mode is never shuffled.
            if (shuffledOrder.size() <= 0) {
                Random random = new Random(System.currentTimeMillis());
                while (weightedList.size() > 0) {
                    Integer groupId = (Integer) weightedList.remove(random.nextInt(weightedList.size()));
                    groupId.intValue();
                    shuffledOrder.add(groupId);
                }
            }
        }
        int targetGroupId = -1;
        // An index past the end leaves -1, which matches no group unless one carries that id, so
        // the result is then null.
        if (index < shuffledOrder.size()) {
            targetGroupId = ((Integer) shuffledOrder.get(index)).intValue();
        }
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            AdGroup group = (AdGroup) groups.get(i);
            // The type check keeps a priority group from being returned even if its id is in the
            // order.
            if (group.getType() != 1 && targetGroupId == group.groupId) {
                return group;
            }
        }
        return null;
    }

    /**
     * 清空并释放池中所有分组和广告项
     */
    public final void reset() {
        // Each group's shuffled list, item list and item links are cleared as well, so items no
        // longer point back to their group.
        if (shuffledOrder != null) {
            shuffledOrder.clear();
        }
        shuffledOrder = null;
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            AdGroup adGroup = (AdGroup) iterator.next();
            if (adGroup.shuffledItems != null) {
                adGroup.shuffledItems.clear();
                adGroup.shuffledItems = null;
            }
            if (adGroup.items != null) {
                Iterator itemIterator = adGroup.items.iterator();
                while (itemIterator.hasNext()) {
                    AdItem2 item = (AdItem2) itemIterator.next();
                    item.name = null;
                    item.url = null;
                    item.tag = null;
                    item.group = null;
                }
                adGroup.items.clear();
                adGroup.items = null;
            }
        }
        groups.clear();
        groups = null;
    }

    /**
     * 补齐未设置百分比的分组后，从所有分组的广告项构建打散顺序
     */
    public final Vector buildShuffledOrder() {
        int size = groups.size();
        ArrayList fixedList = new ArrayList();
        int sumFixedPercent = 0;
        int i = 0;
        while (i < size) {
            AdGroup group = (AdGroup) groups.get(i);
            // A percent of 0 marks a group whose share is derived from what the others leave.
            if (group.percent == 0) {
                fixedList.add(group);
            } else {
                sumFixedPercent += group.percent;
            }
            i++;
        }
        int fixedCount = fixedList.size();
        if (fixedCount > 0) {
            // A single unset group takes the whole remainder; others at 30 and 20 leave it 50.
            if (fixedCount == 1) {
                ((AdGroup) fixedList.get(0)).percent = 100 - sumFixedPercent;
            } else {
                int remaining = 100 - sumFixedPercent;
                int sumWeight = 0;
                int k = 0;
                while (k < fixedCount) {
                    sumWeight += ((AdGroup) fixedList.get(k)).weight;
                    k++;
                }
                for (int j = 0; j < fixedCount; j++) {
                    AdGroup group = (AdGroup) fixedList.get(j);
                    // Several unset groups split the remainder by weight with integer division;
                    // remainder 70 and weights 2 and 1 give 46 and 23, so the total can fall short
                    // of 100.
                    group.percent = (group.weight * remaining) / sumWeight;
                }
            }
        }
        Vector allItems = new Vector();
        for (int idx = 0; idx < groups.size(); idx++) {
            AdGroup groupItem = (AdGroup) groups.get(idx);
            Vector groupVector = new Vector();
            ArrayList items = groupItem.items;
            int totalWeight = 0;
            int j = 0;
            while (j < items.size()) {
                totalWeight += ((AdItem2) items.get(j)).weight;
                j++;
            }
            for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                AdItem2 adItem = (AdItem2) items.get(itemIndex);
                // Each item gets weight × group percent ÷ summed item weight copies, truncated;
                // percent 50 with item weights 3 and 1 gives 37 and 12 entries. Items whose share
                // truncates to 0 are left out.
                int count = (adItem.weight * groupItem.percent) / totalWeight;
                for (int k = 0; k < count; k++) {
                    groupVector.add(Integer.valueOf(adItem.id));
                }
            }
            for (int ii = 0; ii < groupVector.size(); ii++) {
                allItems.add(groupVector.get(ii));
            }
        }
        Vector shuffled = new Vector();
        Random random = new Random(System.currentTimeMillis());
        // Drawing without replacement produces a random permutation and empties allItems.
        while (allItems.size() > 0) {
            shuffled.add(allItems.remove(random.nextInt(allItems.size())));
        }
        return shuffled;
    }

    /**
     * 构建所有分组广告项的扁平列表
     */
    public final ArrayList buildWeightedList() {
        // Returns every item of every group once, in group then item order.
        ArrayList items = new ArrayList();
        Vector weightMap = new Vector();
        int idx = 0;
        while (idx < groups.size()) {
            AdGroup group = (AdGroup) groups.get(idx);
            ArrayList groupItems = group.items;
            int j = 0;
            while (j < groupItems.size()) {
                AdItem2 item = (AdItem2) groupItems.get(j);
                int weight = (group.percent * item.weight) / 100;
                for (int k = 0; k < weight; k++) {
                    weightMap.add(Integer.valueOf(items.size()));
                }
                items.add(item);
                j++;
            }
            idx++;
        }
        return items;
    }
}

/*
 * Schedules one group of ad items: addItem links each item back to the group, nextItem picks the
 * next item from a weight-expanded, shuffled list of item ids built on first use, and canShow
 * gates the group by its total cap, per-cycle cap and minimum interval. The counters canShow reads
 * are restored through setLogShown, setLogClicked and setLogTime. checkShowLimit clears the
 * per-cycle count once the cycle length has passed, keeping the cycle start in SharedPreferences.
 * The shuffled list and nextIndex persist between calls, so only clearing shuffledItems rebuilds
 * the order.
 */
package com.xxx.ads;

import android.content.Context;
import android.content.SharedPreferences;

import app.message.StringHelper;

import java.util.ArrayList;
import java.util.Random;

/**
 * 广告组 - 包含一组广告项及其调度策略
 * 支持时间控制、频率限制和顺序/随机选择
 */
public final class AdGroup {
    public int groupId;                // 分组ID
    public int type;                   // 分组类型
    public int weight;                 // 权重，同时作为总展示次数上限
    public int cooldownSeconds;        // 冷却周期(秒)
    public int cooldownShowCount;      // 冷却期展示次数
    public int nextIndex;              // 下一个资源索引
    public boolean ignoreTime;         // 是否忽略时间段限制
    public int intervalSeconds;        // 间隔时间(秒)
    public long lastShowTime;          // 上次展示时间戳
    public int maxCooldownShows;       // 冷却期最大展示数(-1=无限)
    public int shownCount;             // 累计展示次数
    public int percent;                // 展示百分比
    public ArrayList items;             // 广告项列表
    /**
     * Item ids, each repeated weight times and shuffled; built once by nextItem and read by
     * position through nextIndex.
     */
    public ArrayList shuffledItems;     // 打散后的权重列表
    public boolean networkConnected;   // 解析布局时是否联网

    public AdGroup() {
        this.ignoreTime = true;
        this.nextIndex = 0;
    }

    /**
     * 冷却周期到期后重置冷却期展示计数
     */
    public final void checkShowLimit(Context context, String str) {
        if (context != null) {
            // The preference key joins the caller's prefix with the group id, so each prefix/group
            // pair keeps its own cycle start.
            String key = StringHelper.newBuilderTwo(str, "_").append(this.groupId).toString();
            SharedPreferences pref = context.getSharedPreferences("lastShowcycleTime", 0);
            long lastTime = pref.getLong(key, 0L);
            // A missing key reads as 0; storing the current time starts the first cycle, and the
            // check below then also resets the count because the elapsed time is measured from 0.
            if (lastTime == 0) {
                pref.edit().putLong(key, System.currentTimeMillis()).commit();
            }
            // Example: a cycle of 3600 s with the stored start 4000 s ago resets cooldownShowCount
            // and restarts the cycle from now; 100 s ago leaves both unchanged. A cycle of 0
            // resets on every call.
            if (System.currentTimeMillis() - lastTime >= cooldownSeconds * 1000L) {
                cooldownShowCount = 0;
                pref.edit().putLong(key, System.currentTimeMillis()).commit();
            }
        }
    }

    /**
     * 添加广告项到此分组
     */
    public final void addItem(AdItem2 item) {
        if (items == null) {
            items = new ArrayList();
        }
        item.group = this;
        items.add(item);
    }

    public final void setNetworkConnected(boolean connected) {
        this.networkConnected = connected;
    }

    public final void setSid(int sid) {
        this.groupId = sid;
    }

    public final int getSid() {
        return groupId;
    }

    /**
     * fix 1 marks the priority group, which bypasses every show limit.
     */
    public final void setFix(int fix) {
        this.type = fix;
    }

    public final void setPercent(int percent) {
        this.percent = percent;
    }

    public final void setImpression(int impression) {
        this.weight = impression;
    }

    /**
     * 0 or less (also an absent key) means no cap per cycle.
     */
    public final void setShowFrequency(int frequency) {
        this.maxCooldownShows = frequency > 0 ? frequency : -1;
    }

    public final void setShowInterval(int seconds) {
        this.intervalSeconds = seconds;
    }

    public final void setShowCycle(int seconds) {
        this.cooldownSeconds = seconds;
    }

    /**
     * The three values below come back from the "solutionlog_" file that
     * QuabevikBannerAd.saveSolutionLog writes as "shown;cycleShown;lastShowTime".
     */
    public final void setLogShown(int shown) {
        this.shownCount = shown;
    }

    public final void setLogClicked(int cycleShown) {
        this.cooldownShowCount = cycleShown;
    }

    public final void setLogTime(long time) {
        this.lastShowTime = time;
    }

    /**
     * 获取分组类型
     */
    public final int getType() {
        return type;
    }

    /**
     * 检查广告项是否有效（根据timeType判断）
     */
    public final boolean isItemValid(AdItem2 item) {
        switch (item.timeType) {
            case 1:
                // 在时间段内显示
                boolean afterStart = System.currentTimeMillis() - item.startTime > 0;
                if (!afterStart) {
                    return false;
                }
                if (System.currentTimeMillis() - item.endTime > 0) {
                    return false;
                }
                return true;
            case 2:
                // 始终显示
                return true;
            default:
                // 时间检查
                if (ignoreTime) {
                    return true;
                }
                boolean started = System.currentTimeMillis() - item.startTime > 0;
                if (!started) {
                    return false;
                }
                if (System.currentTimeMillis() - item.endTime > 0) {
                    return false;
                }
                return true;
        }
    }

    /**
     * 检查分组当前是否允许展示（总次数、冷却期次数和间隔限制）
     */
    public final boolean canShow() {
        // Priority groups skip the total, per-cycle and interval checks entirely.
        if (type == 1) {
            return true;
        }
        // A weight of 0 or less means no total cap; weight 5 with shownCount 5 blocks the group.
        if (weight > 0 && shownCount >= weight) {
            return false;
        }
        long now = System.currentTimeMillis();
        // -1 is the unlimited marker from setShowFrequency; a cap of 2 with cooldownShowCount 2
        // blocks until checkShowLimit resets the count.
        if (maxCooldownShows != -1 && cooldownShowCount >= maxCooldownShows) {
            return false;
        }
        // Math.abs measures the gap as a distance, so a lastShowTime ahead of now counts too.
        // Example: interval 30 with the last show 20 s ago gives false; 30 s or more gives true.
        return intervalSeconds <= 0 || Math.abs(now - lastShowTime) >= intervalSeconds * 1000;
    }

    /**
     * 获取下一个可展示的广告项
     * showMode为1时直接取下一项，否则跳过无效项
     */
    public final AdItem2 nextItem(int showMode) {
        if (shuffledItems == null) {
            // 根据权重构建随机列表
            shuffledItems = new ArrayList();
            int itemCount = items.size();
            ArrayList weightedList = new ArrayList();
            for (int i = 0; i < itemCount; i++) {
                AdItem2 item = (AdItem2) items.get(i);
                // Items with weight 0 or less add nothing and can never be picked; weights 2 and 1
                // for ids 7 and 9 give 7, 7, 9 before shuffling.
                for (int w = 0; w < item.weight; w++) {
                    weightedList.add(Integer.valueOf(item.id));
                }
            }
            // 随机打散
            Random random = new Random(System.currentTimeMillis());
            while (weightedList.size() > 0) {
                Integer id = (Integer) weightedList.remove(random.nextInt(weightedList.size()));
                id.getClass();
                shuffledItems.add(id);
            }
        }
        ArrayList ids = shuffledItems;
        if (showMode == 1) {
            // 顺序模式 - 先前移索引再取项
            if (ids.isEmpty()) {
                return null;
            }
            // The index moves before the read, so with nextIndex at 0 the first call returns
            // position 1 (or 0 for a one-entry list). This mode never consults isItemValid.
            nextIndex++;
            if (nextIndex > ids.size() - 1) {
                nextIndex = 0;
            }
            int targetId = ((Integer) ids.get(nextIndex)).intValue();
            for (int i = 0; i < items.size(); i++) {
                AdItem2 item = (AdItem2) items.get(i);
                if (targetId == item.id) {
                    return item;
                }
            }
        } else {
            // 遍历查找有效项
            for (int n = 0; n < ids.size() && nextIndex < ids.size(); n++) {
                int targetId = ((Integer) ids.get(nextIndex)).intValue();
                nextIndex++;
                if (nextIndex > ids.size() - 1) {
                    nextIndex = 0;
                }
                for (int i = 0; i < items.size(); i++) {
                    AdItem2 item = (AdItem2) items.get(i);
                    if (targetId == item.id) {
                        if (isItemValid(item)) {
                            return item;
                        }
                    }
                }
            }
            if (nextIndex > ids.size() - 1) {
                nextIndex = 0;
            }
        }
        return null;
    }
}

/*
 * Models a detail response: result holds one MgzInfo, which pairs a MagazineBean header with a
 * list of MgzArticleBean entries. Each article can also carry an ImageData size, a list of
 * ImgInfoBean images and a list of RecommendVideoBean items, so a reader walks from result to
 * articleList and then into each article's own lists. All types are mutable holders with unchecked
 * accessors. References start null and ints start 0, and some fields are reached through two
 * accessor names, which matters to any mapper that picks accessors by name.
 */
package com.braneza.voguemini.bean;

import com.brilavo.tdframework.base.BaseBean;

import java.util.List;

public class MgzDetailedBean extends BaseBean{

    /**
     * Null until setResult is called, so a chain like getResult().getArticleList() needs a null
     * check at both levels.
     */
    private   MgzInfo result;

    public MgzInfo getResult() {
        return result;
    }

    public void setResult(MgzInfo result) {
        this.result = result;
    }

    /**
     * 对应Mgz Result对象
     */
    public static class MgzInfo{

        /**
         * May be null or empty. Its order is whatever list the setter received, since nothing here
         * sorts or filters it.
         */
        private List<MgzArticleBean> articleList;

        /**
         * Set independently of articleList, so nothing here ties the header to the articles that
         * sit next to it.
         */
        private MagazineBean magazine;

        public List<MgzArticleBean> getArticleList() {
            return articleList;
        }

        public MagazineBean getMagazine() {
            return magazine;
        }

        public void setArticleList(List<MgzArticleBean> articleList) {
            this.articleList = articleList;
        }

        public void setMagazine(MagazineBean magazine) {
            this.magazine = magazine;
        }

        /**
         * One entry of articleList. Its share fields belong to this entry and are stored apart
         * from the same-named share fields on MagazineBean, so the two sets can hold different
         * values.
         */
        public static class MgzArticleBean{

            private String url;
            private String directoryCover;
            private String title;
            private String img;
            private int type;
            /**
             * An int here, whereas RecommendVideoBean stores its aid as a String. Comparing the
             * two needs a conversion first.
             */
            private int aid;
            private String tags;
            private String subtitle;
            /**
             * Written by both setCollectId and setColletId. Either name stores into this one
             * field, so the later call's value is the one kept.
             */
            private int collectId;
            /**
             * Read by getCTitle and getcTitle and written by setCTitle and setcTitle. All four
             * accessors touch this single field, so a mapper that derives the property name with
             * either capitalisation lands here.
             */
            private String cTitle;
            /**
             * Defaults to 0 when the source omits it. Nothing here checks it against
             * MagazineBean's countPage.
             */
            private int pageNum;

            /**
             * Shared by getImageData and getImgInfo, and by setImgData and setImgInfo. The last
             * setter called wins, and the field stays null when neither setter runs.
             */
            private ImageData imgInfo;

            /**
             * Per-image records, each with its own width and height. These sizes are kept apart
             * from the single size held in imgInfo.
             */
            private List<ImgInfoBean> imgList;

            private List<RecommendVideoBean> recommend;

            private String shareTitle;
            private String shareContent;
            private String shareImg;
            private String shareUrl;

            private String presenter;

            public int getAid() {
                return aid;
            }

            public String getCTitle() {
                return cTitle;
            }

            public int getCollectId() {
                return collectId;
            }

            public String getDirectoryCover() {
                return directoryCover;
            }

            /**
             * Returns the same reference as getImgInfo.
             */
            public ImageData getImageData() {
                return imgInfo;
            }

            public String getImg() {
                return img;
            }

            public ImageData getImgInfo() {
                return imgInfo;
            }

            public List<ImgInfoBean> getImgList() {
                return imgList;
            }

            public int getPageNum() {
                return pageNum;
            }

            public String getPresenter() {
                return presenter;
            }

            public List<RecommendVideoBean> getRecommend() {
                return recommend;
            }

            public String getShareContent() {
                return shareContent;
            }

            public String getShareImg() {
                return shareImg;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getTags() {
                return tags;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Reads the same field as getCTitle.
             */
            public String getcTitle() {
                return cTitle;
            }

            public void setAid(int aid) {
                this.aid = aid;
            }

            public void setCTitle(String cTitle) {
                this.cTitle = cTitle;
            }

            public void setCollectId(int collectId) {
                this.collectId = collectId;
            }

            /**
             * A second name for setCollectId, which also writes collectId.
             */
            public void setColletId(int collectId) {
                this.collectId = collectId;
            }

            public void setDirectoryCover(String directoryCover) {
                this.directoryCover = directoryCover;
            }

            public void setImg(String img) {
                this.img = img;
            }

            /**
             * Stores into the same field as setImgInfo. If both are called, the later value stays.
             */
            public void setImgData(ImageData imgData) {
                this.imgInfo = imgData;
            }

            public void setImgInfo(ImageData imgInfo) {
                this.imgInfo = imgInfo;
            }

            public void setImgList(List<ImgInfoBean> imgList) {
                this.imgList = imgList;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public void setPresenter(String presenter) {
                this.presenter = presenter;
            }

            public void setRecommend(List<RecommendVideoBean> recommend) {
                this.recommend = recommend;
            }

            public void setShareContent(String shareContent) {
                this.shareContent = shareContent;
            }

            public void setShareImg(String shareImg) {
                this.shareImg = shareImg;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Writes the same field as setCTitle.
             */
            public void setcTitle(String cTitle) {
                this.cTitle = cTitle;
            }

            /**
             * A suggested item attached to an article. All four fields are Strings, including aid,
             * and each stays null until its setter runs.
             */
            public static class RecommendVideoBean{

                private String img;

                private String title;

                private String aid;

                private String subtitle;

                public String getAid() {
                    return aid;
                }

                public String getImg() {
                    return img;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public String getTitle() {
                    return title;
                }

                public void setAid(String aid) {
                    this.aid = aid;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * Both dimensions default to 0 when unset. A caller computing height / width must
             * guard the divisor: with width 0 and height 600, int division throws
             * ArithmeticException.
             */
            public static class ImageData{
                private int width;
                private int height;

                public int getHeight() {
                    return height;
                }

                public int getWidth() {
                    return width;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }

            /**
             * A per-image record with its own id, int type code and size. Its toString prints
             * every field, which makes it suitable for logging one entry.
             */
            public static class ImgInfoBean {

                private String img;
                private int imgType;
                private String desc;
                private int id;
                private int width;
                private int height;

                public String getDesc() {
                    return desc;
                }

                public int getHeight() {
                    return height;
                }

                public int getId() {
                    return id;
                }

                public String getImg() {
                    return img;
                }

                public int getImgType() {
                    return imgType;
                }

                public int getWidth() {
                    return width;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setImgType(int imgType) {
                    this.imgType = imgType;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                @Override
                public String toString() {
                    return "ImgInfoBean{" +
                            "img='" + img + '\'' +
                            ", imgType=" + imgType +
                            ", desc='" + desc + '\'' +
                            ", id=" + id +
                            ", width=" + width +
                            ", height=" + height +
                            '}';
                }
            }

        }

        /**
         * The issue header. year and mType are ints, but month and monthName are Strings, so any
         * date built from them has to parse month itself.
         */
        public static class MagazineBean{
            private int year;
            private String mName;
            private int mid;
            private String shareTitle;
            private String shareContent;
            private String cover;
            private String shareUrl;
            private String shareImg;
            private int mType;
            /**
             * An int that is 0 when unset. Nothing in this class compares it with articleList's
             * size or with any article's pageNum.
             */
            private int countPage;
            private String month;
            private String monthName;

            public int getCountPage() {
                return countPage;
            }

            public String getCover() {
                return cover;
            }

            public String getMName() {
                return mName;
            }

            public int getMType() {
                return mType;
            }

            public int getMid() {
                return mid;
            }

            public String getMonth() {
                return month;
            }

            public String getMonthName() {
                return monthName;
            }

            public String getShareContent() {
                return shareContent;
            }

            public String getShareImg() {
                return shareImg;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public int getYear() {
                return year;
            }

            public void setCountPage(int countPage) {
                this.countPage = countPage;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setMName(String mName) {
                this.mName = mName;
            }

            public void setMType(int mType) {
                this.mType = mType;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public void setMonthName(String monthName) {
                this.monthName = monthName;
            }

            public void setShareContent(String shareContent) {
                this.shareContent = shareContent;
            }

            public void setShareImg(String shareImg) {
                this.shareImg = shareImg;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public void setYear(int year) {
                this.year = year;
            }
        }

    }

}

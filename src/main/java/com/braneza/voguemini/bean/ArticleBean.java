/*
 * Wraps one Issue, an article record that extends ArticleBaseBean with a collect id, a cId, a
 * thumbnail, web and share URLs, a subissues string and a list of links. Issue is a static nested
 * class and can stand alone, while each Link is an inner class of Issue carrying a title, URI,
 * link, type, issue number and file path. toString on ArticleBean calls Issue.toString, which
 * prints the links list and so each Link.toString.
 */
package com.braneza.voguemini.bean;

import app.message.StringHelper;

import com.brilavo.tdframework.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleBean extends BaseBean {

    /**
     * Null until setIssue runs; toString then prints issue=null.
     */
    private Issue issue;

    public Issue getIssue() {
        return this.issue;
    }

    public void setIssue(Issue issue) {
        this.issue = issue;
    }

    @Override
    public String toString() {
        return "ArticleBean{issue=" + this.issue + '}';
    }

    /**
     * Being static, an Issue is created without any ArticleBean; it inherits Serializable from
     * ArticleBaseBean.
     */
    public static class Issue extends ArticleBaseBean {
        private int collectId;
        private int cId;
        private String share_image;
        private String share_url;
        private String subissues;
        private String thumb;
        private String weburl;
        /**
         * Starts as an empty list, so getLinks returns a non-null list unless setLinks is given
         * null; setLinks replaces the list object rather than copying items into it.
         */
        private ArrayList<Link> links = new ArrayList<>();

        public Issue() {

        }

        public int getCollectId() {
            return this.collectId;
        }

        /**
         * Returns the live list, so adding to it changes this Issue.
         */
        public ArrayList<Link> getLinks() {
            return this.links;
        }

        public String getShare_image() {
            return this.share_image;
        }

        public String getShare_url() {
            return this.share_url;
        }

        public String getSubissues() {
            return this.subissues;
        }

        public String getThumb() {
            return this.thumb;
        }

        public String getWeburl() {
            return this.weburl;
        }

        public int getcId() {
            return this.cId;
        }

        public void setCollectId(int collectId) {
            this.collectId = collectId;
        }

        public void setLinks(ArrayList<Link> links) {
            this.links = links;
        }

        public void setShare_image(String share_image) {
            this.share_image = share_image;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setSubissues(String subissues) {
            this.subissues = subissues;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }

        public void setcId(int cId) {
            this.cId = cId;
        }

        @Override
        public String toString() {
            // After id it prints title, subtitle, subissues, thumb, cId, cTitle, links, type,
            // weburl, share_url and share_image, then hands collectId and the closing brace to
            // StringHelper.appendIntChar. An Issue with two links prints them as links=[Link{...},
            // Link{...}] through ArrayList.toString.
            return StringHelper.appendIntChar(new StringBuilder("Issue{id=")
                    .append(this.id)
                    .append(", title='")
                    .append(this.title)
                    .append("', subtitle='")
                    .append(this.subtitle)
                    .append("', subissues='")
                    .append(this.subissues)
                    .append("', thumb='")
                    .append(this.thumb)
                    .append("', cId=")
                    .append(this.cId)
                    .append(", cTitle='")
                    .append(this.cTitle)
                    .append("', links=")
                    .append(this.links)
                    .append(", type=")
                    .append(this.type)
                    .append(", weburl='")
                    .append(this.weburl)
                    .append("', share_url='")
                    .append(this.share_url)
                    .append("', share_image='")
                    .append(this.share_image)
                    .append("', collectId="), this.collectId, '}');
        }

        /**
         * Inner, not static, so each Link keeps a reference to the Issue that created it and needs
         * an Issue instance to be built, as in issue.new Link(); serializing a Link also
         * serializes that enclosing Issue.
         */
        public class Link implements Serializable {
            private String filepath;
            /**
             * issue and type are ints reading 0 until set; the string fields read null.
             */
            private int issue;
            private String link;
            private String title;
            private int type;
            private String uri;

            public String getFilepath() {
                return this.filepath;
            }

            public int getIssue() {
                return this.issue;
            }

            public String getLink() {
                return this.link;
            }

            public String getTitle() {
                return this.title;
            }

            public int getType() {
                return this.type;
            }

            public String getUri() {
                return this.uri;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public void setIssue(int issue) {
                this.issue = issue;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }

            @Override
            public String toString() {
                // Prints title, uri, type, link and issue, finishing with filepath and the closing
                // text through StringHelper.appendTwo.
                return StringHelper.appendTwo(new StringBuilder("Link{title='")
                        .append(this.title)
                        .append("', uri='")
                        .append(this.uri)
                        .append("', type=")
                        .append(this.type)
                        .append(", link='")
                        .append(this.link)
                        .append("', issue=")
                        .append(this.issue)
                        .append(", filepath='"), this.filepath, "'}");
            }
        }
    }
}

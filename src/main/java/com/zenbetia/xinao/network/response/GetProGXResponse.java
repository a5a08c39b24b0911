/*
 * Holds a nested tree of records. The response carries int permission-style flags and a list of
 * ItemsBean; each ItemsBean owns a list of ChildrenBean; each ChildrenBean owns a list of
 * FormsBean pages, which in turn hold FormBean and TextBean field descriptions. Nothing here
 * builds or checks the tree: every class only stores and returns what its setters receive, and
 * nested lists stay null until set. Unlike the other responses shown, these classes implement
 * neither Serializable nor Parcelable, so as they stand an instance cannot be put into an Intent
 * extra or Bundle.
 */
package com.zenbetia.xinao.network.response;

import java.util.List;

public class GetProGXResponse {

    /**
     * count is kept apart from items; nothing ties it to items.size().
     */
    private int count;
    private boolean success;
    /**
     * canUpdate, canCheck, canFinish and canDoCYGX are ints while success is a boolean, so callers
     * test these flags by value rather than as true or false. An unset flag reads as 0.
     */
    private int canUpdate;
    private int canCheck;
    private int canFinish;
    private int canDoCYGX;
    private List<ItemsBean> items;

    public int getCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(int canUpdate) {
        this.canUpdate = canUpdate;
    }

    public int getCanCheck() {
        return canCheck;
    }

    public void setCanCheck(int canCheck) {
        this.canCheck = canCheck;
    }

    public int getCanFinish() {
        return canFinish;
    }

    public void setCanFinish(int canFinish) {
        this.canFinish = canFinish;
    }

    public int getCanDoCYGX() {
        return canDoCYGX;
    }

    public void setCanDoCYGX(int canDoCYGX) {
        this.canDoCYGX = canDoCYGX;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * ItemsBean and ChildrenBean share twelve fields with the same names (id through cstate), but
     * they are unrelated types. Code handling both must read each one separately, and a field
     * added to one does not appear on the other.
     */
    public static class ItemsBean {

        private int id;
        private int gxid;
        /**
         * parentid is only stored; this class does not link an item to any parent object, so the
         * nesting that code can walk is the children list.
         */
        private int parentid;
        private String text;
        /**
         * isform, isphoto, istext, isdelete and isreport are ints rather than booleans, and their
         * values are not checked here; unset ones read as 0.
         */
        private int isform;
        private int isphoto;
        private int istext;
        private int isdelete;
        private int isreport;
        /**
         * orderby is stored as given and items are not sorted by it here, so the list order is
         * whatever the setter received.
         */
        private int orderby;
        private int state;
        /**
         * state and cstate are separate ints with no rule tying them together in this class.
         */
        private int cstate;
        /**
         * checknum and canCheckNum are independent counters with no rule relating them here; for
         * example, nothing stops canCheckNum from exceeding checknum.
         */
        private int checknum;
        private int canCheckNum;
        /**
         * forms is an untyped List<?> here, unlike ChildrenBean.forms, so elements read from it
         * have unknown type and must be checked before casting. Through this reference nothing but
         * null can be added to it.
         */
        private List<?> forms;
        private List<ChildrenBean> children;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGxid() {
            return gxid;
        }

        public void setGxid(int gxid) {
            this.gxid = gxid;
        }

        public int getParentid() {
            return parentid;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getIsform() {
            return isform;
        }

        public void setIsform(int isform) {
            this.isform = isform;
        }

        public int getIsphoto() {
            return isphoto;
        }

        public void setIsphoto(int isphoto) {
            this.isphoto = isphoto;
        }

        public int getIstext() {
            return istext;
        }

        public void setIstext(int istext) {
            this.istext = istext;
        }

        public int getIsdelete() {
            return isdelete;
        }

        public void setIsdelete(int isdelete) {
            this.isdelete = isdelete;
        }

        public int getIsreport() {
            return isreport;
        }

        public void setIsreport(int isreport) {
            this.isreport = isreport;
        }

        public int getOrderby() {
            return orderby;
        }

        public void setOrderby(int orderby) {
            this.orderby = orderby;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getCstate() {
            return cstate;
        }

        public void setCstate(int cstate) {
            this.cstate = cstate;
        }

        public int getChecknum() {
            return checknum;
        }

        public void setChecknum(int checknum) {
            this.checknum = checknum;
        }

        public int getCanCheckNum() {
            return canCheckNum;
        }

        public void setCanCheckNum(int canCheckNum) {
            this.canCheckNum = canCheckNum;
        }

        public List<?> getForms() {
            return forms;
        }

        public void setForms(List<?> forms) {
            this.forms = forms;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * ChildrenBean adds canReport and finishtime and types its forms list as FormsBean; this
         * is where the form field descriptions hang in the tree.
         */
        public static class ChildrenBean {

            private int id;
            private int gxid;
            private int parentid;
            private String text;
            private int isform;
            private int isphoto;
            private int istext;
            private int isdelete;
            private int isreport;
            private int orderby;
            private int state;
            private int cstate;
            /**
             * canReport is an int on each child, while the response also carries its own int
             * flags. Nothing here combines the two levels, so the caller decides which one
             * applies.
             */
            private int canReport;
            /**
             * finishtime is a raw string with no format check here; null stays null.
             */
            private String finishtime;
            private List<FormsBean> forms;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getGxid() {
                return gxid;
            }

            public void setGxid(int gxid) {
                this.gxid = gxid;
            }

            public int getParentid() {
                return parentid;
            }

            public void setParentid(int parentid) {
                this.parentid = parentid;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getIsform() {
                return isform;
            }

            public void setIsform(int isform) {
                this.isform = isform;
            }

            public int getIsphoto() {
                return isphoto;
            }

            public void setIsphoto(int isphoto) {
                this.isphoto = isphoto;
            }

            public int getIstext() {
                return istext;
            }

            public void setIstext(int istext) {
                this.istext = istext;
            }

            public int getIsdelete() {
                return isdelete;
            }

            public void setIsdelete(int isdelete) {
                this.isdelete = isdelete;
            }

            public int getIsreport() {
                return isreport;
            }

            public void setIsreport(int isreport) {
                this.isreport = isreport;
            }

            public int getOrderby() {
                return orderby;
            }

            public void setOrderby(int orderby) {
                this.orderby = orderby;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getCstate() {
                return cstate;
            }

            public void setCstate(int cstate) {
                this.cstate = cstate;
            }

            public String getFinishtime() {
                return finishtime;
            }

            public void setFinishtime(String finishtime) {
                this.finishtime = finishtime;
            }

            public int getCanReport() {
                return canReport;
            }

            public void setCanReport(int canReport) {
                this.canReport = canReport;
            }

            public List<FormsBean> getForms() {
                return forms;
            }

            public void setForms(List<FormsBean> forms) {
                this.forms = forms;
            }

            /**
             * FormsBean groups one titled page. index is stored as given and is not checked
             * against the page's position in the forms list, so sort by it explicitly if order
             * matters.
             */
            public static class FormsBean {

                private int index;
                private String title;
                /**
                 * form and text hold different element types with identical fields; the list a
                 * field description sits in is the only distinction this class makes.
                 */
                private List<FormBean> form;
                private List<TextBean> text;


                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<FormBean> getForm() {
                    return form;
                }

                public void setForm(List<FormBean> form) {
                    this.form = form;
                }

                public List<TextBean> getText() {
                    return text;
                }

                public void setText(List<TextBean> text) {
                    this.text = text;
                }

                /**
                 * FormBean and TextBean declare the same ten fields and accessors but share no
                 * supertype, so a method written for one will not accept the other. Any change to
                 * the field set must be made in both.
                 */
                public static class FormBean {

                    private int formid;
                    private int gxid;
                    private String colname;
                    private String disname;
                    /**
                     * coltype is a free string and collen a plain int; neither constrains
                     * colvalue, so any length or type check against them happens outside this
                     * class.
                     */
                    private String coltype;
                    private int collen;
                    /**
                     * colvalue is kept as a String whatever coltype says, so numeric values arrive
                     * as text and must be parsed by the caller.
                     */
                    private String colvalue;
                    private int orderby;
                    /**
                     * isrequired is an int, 0 when unset, so a missing flag looks the same as an
                     * explicit 0.
                     */
                    private int isrequired;
                    /**
                     * gid is an int here, while the other responses shown keep gid as a String, so
                     * the values cannot be compared across them without conversion.
                     */
                    private int gid;

                    public int getGid() {
                        return gid;
                    }

                    public void setGid(int gid) {
                        this.gid = gid;
                    }

                    public int getGxid() {
                        return gxid;
                    }

                    public void setGxid(int gxid) {
                        this.gxid = gxid;
                    }

                    public String getColname() {
                        return colname;
                    }

                    public void setColname(String colname) {
                        this.colname = colname;
                    }

                    public String getDisname() {
                        return disname;
                    }

                    public void setDisname(String disname) {
                        this.disname = disname;
                    }

                    public String getColtype() {
                        return coltype;
                    }

                    public void setColtype(String coltype) {
                        this.coltype = coltype;
                    }

                    public int getCollen() {
                        return collen;
                    }

                    public void setCollen(int collen) {
                        this.collen = collen;
                    }

                    public String getColvalue() {
                        return colvalue;
                    }

                    public void setColvalue(String colvalue) {
                        this.colvalue = colvalue;
                    }

                    public int getOrderby() {
                        return orderby;
                    }

                    public void setOrderby(int orderby) {
                        this.orderby = orderby;
                    }

                    public int getIsrequired() {
                        return isrequired;
                    }

                    public void setIsrequired(int isrequired) {
                        this.isrequired = isrequired;
                    }

                    public int getFormid() {
                        return formid;
                    }

                    public void setFormid(int formid) {
                        this.formid = formid;
                    }
                }

                /**
                 * TextBean mirrors FormBean field for field; keep both in step when editing
                 * either.
                 */
                public static class TextBean {

                    private int formid;
                    private int gxid;
                    private String colname;
                    private String disname;
                    private String coltype;
                    private int collen;
                    private String colvalue;
                    private int orderby;
                    private int isrequired;
                    private int gid;

                    public int getGid() {
                        return gid;
                    }

                    public void setGid(int gid) {
                        this.gid = gid;
                    }

                    public int getGxid() {
                        return gxid;
                    }

                    public void setGxid(int gxid) {
                        this.gxid = gxid;
                    }

                    public String getColname() {
                        return colname;
                    }

                    public void setColname(String colname) {
                        this.colname = colname;
                    }

                    public String getDisname() {
                        return disname;
                    }

                    public void setDisname(String disname) {
                        this.disname = disname;
                    }

                    public String getColtype() {
                        return coltype;
                    }

                    public void setColtype(String coltype) {
                        this.coltype = coltype;
                    }

                    public int getCollen() {
                        return collen;
                    }

                    public void setCollen(int collen) {
                        this.collen = collen;
                    }

                    public String getColvalue() {
                        return colvalue;
                    }

                    public void setColvalue(String colvalue) {
                        this.colvalue = colvalue;
                    }

                    public int getOrderby() {
                        return orderby;
                    }

                    public void setOrderby(int orderby) {
                        this.orderby = orderby;
                    }

                    public int getIsrequired() {
                        return isrequired;
                    }

                    public void setIsrequired(int isrequired) {
                        this.isrequired = isrequired;
                    }

                    public int getFormid() {
                        return formid;
                    }

                    public void setFormid(int formid) {
                        this.formid = formid;
                    }
                }
            }
        }
    }
}

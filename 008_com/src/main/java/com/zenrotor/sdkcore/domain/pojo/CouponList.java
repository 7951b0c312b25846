/*
 * Models a coupon listing: a count, a list of coupon entries and a list of sum entries, where each
 * coupon entry holds nested agent, game and member records. Gson fills the tree from JSON, and
 * every class implements Parcelable so the whole tree can be written to and rebuilt from an
 * android.os.Parcel. Each writeToParcel writes its fields in a fixed order, and the matching
 * protected Parcel constructor must read them back in exactly that order. Each public static
 * CREATOR hands that constructor to the framework. The outer object writes its two lists with
 * writeList, which recurses into each element's writeToParcel.
 */
package com.zenrotor.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CouponList implements Parcelable {

    /**
     * Stored as received and never compared with the size of the coupon list in this class, so the
     * two can differ.
     */
    private int count;
    //注意这里需要用注解才能正确解析
    @SerializedName(value = "list")
    private List<CouponListBean> dataList;
    /**
     * A list even though it holds totals; each SumBean carries a single sum_money string.
     */
    private List<SumBean> sum;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The accessor is named getList while the field is dataList. The JSON key "list" reaches the
     * field only through the SerializedName annotation, so renaming the field is fine, but without
     * the annotation Gson would leave it null.
     */
    public List<CouponListBean> getList() {
        return dataList;
    }

    /**
     * Stores the given list reference as is; later changes the caller makes to that list show
     * through getList.
     */
    public void setList(List<CouponListBean> dataList) {
        this.dataList = dataList;
    }

    public List<SumBean> getSum() {
        return sum;
    }

    public void setSum(List<SumBean> sum) {
        this.sum = sum;
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors; every nested bean
     * returns 0 as well.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One coupon entry. Its Parcel layout is 25 values: the server fields from agent_id to
     * username in declaration order, then isSelect last.
     */
    public static class CouponListBean implements Parcelable {
        /**
         * A no-arg constructor lets Gson create entries through it, so the isSelect = 0
         * initializer runs for parsed entries as well.
         */
        public CouponListBean() {
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        /**
         * Declared first but written and read last in the parcel. Keep it last on both sides if
         * the field list changes.
         */
        private int isSelect = 0;
        private int agent_id;
        private int app_id;
        private String condition;
        /**
         * create_time, end_time, start_time and update_time are plain ints; no conversion to dates
         * happens in this class.
         */
        private int create_time;
        private int end_time;
        private int from_id;
        private FromagentBean fromagent;
        private GameBean game;
        private String gamename;
        private String icon;
        private int id;
        private int is_first;
        private MemBean mem;
        private int mem_id;
        /**
         * money and ptb_cnt are kept as strings exactly as received, so callers must parse them
         * and handle null or non-numeric text.
         */
        private String money;
        private String ptb_cnt;
        private int remain;
        private int start_time;
        private int status;
        private String status_txt;
        private String title;
        private int total;
        private int update_time;
        private String username;

        public int getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(int agent_id) {
            this.agent_id = agent_id;
        }

        public int getApp_id() {
            return app_id;
        }

        public void setApp_id(int app_id) {
            this.app_id = app_id;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getFrom_id() {
            return from_id;
        }

        public void setFrom_id(int from_id) {
            this.from_id = from_id;
        }

        public FromagentBean getFromagent() {
            return fromagent;
        }

        public void setFromagent(FromagentBean fromagent) {
            this.fromagent = fromagent;
        }

        public GameBean getGame() {
            return game;
        }

        public void setGame(GameBean game) {
            this.game = game;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_first() {
            return is_first;
        }

        public void setIs_first(int is_first) {
            this.is_first = is_first;
        }

        public MemBean getMem() {
            return mem;
        }

        public void setMem(MemBean mem) {
            this.mem = mem;
        }

        public int getMem_id() {
            return mem_id;
        }

        public void setMem_id(int mem_id) {
            this.mem_id = mem_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPtb_cnt() {
            return ptb_cnt;
        }

        public void setPtb_cnt(String ptb_cnt) {
            this.ptb_cnt = ptb_cnt;
        }

        public int getRemain() {
            return remain;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_txt() {
            return status_txt;
        }

        public void setStatus_txt(String status_txt) {
            this.status_txt = status_txt;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.agent_id);
            dest.writeInt(this.app_id);
            dest.writeString(this.condition);
            dest.writeInt(this.create_time);
            dest.writeInt(this.end_time);
            dest.writeInt(this.from_id);
            // writeParcelable stores the nested object's class name before its data. A null
            // fromagent, game or mem is written as a null marker and read back as null.
            dest.writeParcelable(this.fromagent, flags);
            dest.writeParcelable(this.game, flags);
            dest.writeString(this.gamename);
            dest.writeString(this.icon);
            dest.writeInt(this.id);
            dest.writeInt(this.is_first);
            dest.writeParcelable(this.mem, flags);
            dest.writeInt(this.mem_id);
            dest.writeString(this.money);
            dest.writeString(this.ptb_cnt);
            dest.writeInt(this.remain);
            dest.writeInt(this.start_time);
            dest.writeInt(this.status);
            dest.writeString(this.status_txt);
            dest.writeString(this.title);
            dest.writeInt(this.total);
            dest.writeInt(this.update_time);
            dest.writeString(this.username);
            dest.writeInt(this.isSelect);
        }

        /**
         * Called only through CREATOR and mirrors writeToParcel step for step, ending with
         * isSelect.
         */
        protected CouponListBean(Parcel in) {
            this.agent_id = in.readInt();
            this.app_id = in.readInt();
            this.condition = in.readString();
            this.create_time = in.readInt();
            this.end_time = in.readInt();
            this.from_id = in.readInt();
            // The nested type's class loader is passed so readParcelable can load the class named
            // in the parcel and find its CREATOR.
            this.fromagent = in.readParcelable(FromagentBean.class.getClassLoader());
            this.game = in.readParcelable(GameBean.class.getClassLoader());
            this.gamename = in.readString();
            this.icon = in.readString();
            this.id = in.readInt();
            this.is_first = in.readInt();
            this.mem = in.readParcelable(MemBean.class.getClassLoader());
            this.mem_id = in.readInt();
            this.money = in.readString();
            this.ptb_cnt = in.readString();
            this.remain = in.readInt();
            this.start_time = in.readInt();
            this.status = in.readInt();
            this.status_txt = in.readString();
            this.title = in.readString();
            this.total = in.readInt();
            this.update_time = in.readInt();
            this.username = in.readString();
            this.isSelect = in.readInt();
        }

        /**
         * Android looks this field up by the exact name CREATOR, so it must stay public, static
         * and final under that name.
         */
        public static final Creator<CouponListBean> CREATOR = new Creator<CouponListBean>() {
            @Override
            public CouponListBean createFromParcel(Parcel source) {
                return new CouponListBean(source);
            }

            @Override
            public CouponListBean[] newArray(int size) {
                return new CouponListBean[size];
            }
        };

        /**
         * Agent record nested in a coupon. It parcels id, parent_id, user_login and user_nicename
         * in that order.
         */
        public static class FromagentBean implements Parcelable {

            private int id;
            private int parent_id;
            private String user_login;
            private String user_nicename;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getParent_id() {
                return parent_id;
            }

            public void setParent_id(int parent_id) {
                this.parent_id = parent_id;
            }

            public String getUser_login() {
                return user_login;
            }

            public void setUser_login(String user_login) {
                this.user_login = user_login;
            }

            public String getUser_nicename() {
                return user_nicename;
            }

            public void setUser_nicename(String user_nicename) {
                this.user_nicename = user_nicename;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeInt(this.parent_id);
                dest.writeString(this.user_login);
                dest.writeString(this.user_nicename);
            }

            public FromagentBean() {
            }

            /**
             * Reads in the same id, parent_id, user_login, user_nicename order that writeToParcel
             * uses.
             */
            protected FromagentBean(Parcel in) {
                this.id = in.readInt();
                this.parent_id = in.readInt();
                this.user_login = in.readString();
                this.user_nicename = in.readString();
            }

            public static final Creator<FromagentBean> CREATOR = new Creator<FromagentBean>() {
                @Override
                public FromagentBean createFromParcel(Parcel source) {
                    return new FromagentBean(source);
                }

                @Override
                public FromagentBean[] newArray(int size) {
                    return new FromagentBean[size];
                }
            };
        }

        /**
         * Game record nested in a coupon. Its parcel order starts with the icon string rather than
         * the id, and the reading constructor follows that order.
         */
        public static class GameBean implements Parcelable {

            private String icon;
            private int id;
            private String name;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.icon);
                dest.writeInt(this.id);
                dest.writeString(this.name);
            }

            public GameBean() {
            }

            protected GameBean(Parcel in) {
                this.icon = in.readString();
                this.id = in.readInt();
                this.name = in.readString();
            }

            public static final Creator<GameBean> CREATOR = new Creator<GameBean>() {
                @Override
                public GameBean createFromParcel(Parcel source) {
                    return new GameBean(source);
                }

                @Override
                public GameBean[] newArray(int size) {
                    return new GameBean[size];
                }
            };
        }

        /**
         * Member record nested in a coupon. It parcels agent_id, id, nickname and username in that
         * order.
         */
        public static class MemBean implements Parcelable {

            private int agent_id;
            private int id;
            private String nickname;
            private String username;

            public int getAgent_id() {
                return agent_id;
            }

            public void setAgent_id(int agent_id) {
                this.agent_id = agent_id;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.agent_id);
                dest.writeInt(this.id);
                dest.writeString(this.nickname);
                dest.writeString(this.username);
            }

            public MemBean() {
            }

            protected MemBean(Parcel in) {
                this.agent_id = in.readInt();
                this.id = in.readInt();
                this.nickname = in.readString();
                this.username = in.readString();
            }

            public static final Creator<MemBean> CREATOR = new Creator<MemBean>() {
                @Override
                public MemBean createFromParcel(Parcel source) {
                    return new MemBean(source);
                }

                @Override
                public MemBean[] newArray(int size) {
                    return new MemBean[size];
                }
            };
        }
    }

    /**
     * One total entry. Its only field, sum_money, is a string, parcelled as a single writeString
     * and readString pair.
     */
    public static class SumBean implements Parcelable {
        public SumBean() {
        }

        private String sum_money;

        public String getSum_money() {
            return sum_money;
        }

        public void setSum_money(String sum_money) {
            this.sum_money = sum_money;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sum_money);
        }

        protected SumBean(Parcel in) {
            this.sum_money = in.readString();
        }

        public static final Creator<SumBean> CREATOR = new Creator<SumBean>() {
            @Override
            public SumBean createFromParcel(Parcel source) {
                return new SumBean(source);
            }

            @Override
            public SumBean[] newArray(int size) {
                return new SumBean[size];
            }
        };
    }

    public CouponList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeList(this.dataList);
        dest.writeList(this.sum);
    }

    /**
     * Fresh ArrayLists are assigned before readList runs because readList appends into an existing
     * list rather than creating one. After restoring, dataList and sum are therefore never null.
     */
    protected CouponList(Parcel in) {
        this.count = in.readInt();
        this.dataList = new ArrayList<CouponListBean>();
        // The element class loader lets each stored class name resolve to CouponListBean; the sum
        // list is read the same way with SumBean's loader.
        in.readList(this.dataList, CouponListBean.class.getClassLoader());
        this.sum = new ArrayList<SumBean>();
        in.readList(this.sum, SumBean.class.getClassLoader());
    }

    /**
     * Public creator the framework uses to rebuild a CouponList; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<CouponList> CREATOR = new Parcelable.Creator<CouponList>() {
        @Override
        public CouponList createFromParcel(Parcel source) {
            return new CouponList(source);
        }

        @Override
        public CouponList[] newArray(int size) {
            return new CouponList[size];
        }
    };
}

/*
 * Holds the parsed form of one app-wide configuration JSON document, which Gson fills by
 * reflection. Each @SerializedName value is the JSON key read into the field beneath it, so field
 * order and getter names play no part in parsing. The top-level object nests small static classes,
 * one per JSON sub-object, plus lists of item beans. Callers read the tree through getters, or
 * through the public fields and color/btnColor lookups of the Peise* classes. Nothing is validated
 * or defaulted: a key missing from the JSON leaves its field null, so any getter can return null.
 * Setters store the passed reference as-is, so a list fetched through a getter and then modified
 * changes this object too.
 */
package com.branolio.jiuguan.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Gson builds this and every nested class through the implicit no-argument constructor. The nested
 * classes are static, which lets them be created without an outer instance. Fields, getters and
 * setters are interleaved in no fixed order, and where a field is declared has no effect on how it
 * is read.
 */
public class AppCommonConfigBean {

    /**
     * The annotation, not the Java name, pins the JSON key. Renaming a field keeps parsing intact
     * as long as its annotation is left alone. Editing the annotation changes which key is read.
     */
    @SerializedName("page")
    private PageDTO page;
    @SerializedName("version")
    private VersionDTO version;
    @SerializedName("kaiguan")
    private KaiguanDTO kaiguan;
    /**
     * The BannerBottomImg shape is reused for seven fields: bannerwode here, and bannerfuli,
     * bannershouye, bannershipin, bannershequ, bannerTop and banner below. Adding a field to that
     * class adds it to all seven.
     */
    @SerializedName("bannerwode")
    private BannerBottomImg bannerwode;

    /**
     * Returns the parsed "peise" object, or null when the key is absent. Its nested classes expose
     * public fields and lookup methods rather than getters.
     */
    public PeiseDTO getPeise() {
        return peise;
    }

    public void setPeise(PeiseDTO peise) {
        this.peise = peise;
    }

    public WebguanggaoDTO getWebguanggao() {
        return webguanggao;
    }

    public void setWebguanggao(WebguanggaoDTO webguanggao) {
        this.webguanggao = webguanggao;
    }

    public XinyonghuDTO getXinyonghu() {
        return xinyonghu;
    }

    public void setXinyonghu(XinyonghuDTO xinyonghu) {
        this.xinyonghu = xinyonghu;
    }

    @SerializedName("peise")
    private PeiseDTO peise;

    @SerializedName("webguanggao")
    private WebguanggaoDTO webguanggao;

    @SerializedName("xinyonghu")
    private XinyonghuDTO xinyonghu;
    /**
     * An absent "fuli" key leaves this null, not an empty list. Callers iterating it must check
     * for null first.
     */
    @SerializedName("fuli")
    private List<RewardArticleBean> fuli;

    public List<RewardArticleBean> getFuli() {
        return fuli;
    }

    public void setFuli(List<RewardArticleBean> fuli) {
        this.fuli = fuli;
    }

    public GuanggaoDTO getGuanggao() {
        return guanggao;
    }

    public void setGuanggao(GuanggaoDTO guanggao) {
        this.guanggao = guanggao;
    }

    public KaipingDTO getKaiping() {
        return kaiping;
    }

    public void setKaiping(KaipingDTO kaiping) {
        this.kaiping = kaiping;
    }

    public NavigationDataBean getNavigation() {
        return navigation;
    }

    public void setNavigation(NavigationDataBean navigation) {
        this.navigation = navigation;
    }

    public List<XieyiItemBean> getXieyi() {
        return xieyi;
    }

    public void setXieyi(List<XieyiItemBean> xieyi) {
        this.xieyi = xieyi;
    }
    /**
     * The key "guanggao" holds an object of four Boolean values (see GuanggaoDTO). The separate
     * top-level "kaiping" key holds a different object with an image string. The same key name
     * therefore means different types at different nesting levels.
     */
    @SerializedName("guanggao")
    private GuanggaoDTO guanggao;
    @SerializedName("kaiping")
    private KaipingDTO kaiping;
    @SerializedName("navigation")
    private NavigationDataBean navigation;
    /**
     * List of name/url pairs from the "xieyi" array. It is null when the key is missing, and empty
     * when the array is empty.
     */
    @SerializedName("xieyi")
    private List<XieyiItemBean> xieyi;

    public PageDTO getPage() {
        return page;
    }

    public void setPage(PageDTO page) {
        this.page = page;
    }

    public VersionDTO getVersion() {
        return version;
    }

    public void setVersion(VersionDTO version) {
        this.version = version;
    }

    public KaiguanDTO getKaiguan() {
        return kaiguan;
    }

    public void setKaiguan(KaiguanDTO kaiguan) {
        this.kaiguan = kaiguan;
    }

    public BannerBottomImg getBannerwode() {
        return bannerwode;
    }

    public void setBannerwode(BannerBottomImg bannerwode) {
        this.bannerwode = bannerwode;
    }

    public BannerBottomImg getBannerfuli() {
        return bannerfuli;
    }

    public void setBannerfuli(BannerBottomImg bannerfuli) {
        this.bannerfuli = bannerfuli;
    }

    public BannerBottomImg getBannershouye() {
        return bannershouye;
    }

    public void setBannershouye(BannerBottomImg bannershouye) {
        this.bannershouye = bannershouye;
    }

    public BannerBottomImg getBannershipin() {
        return bannershipin;
    }

    public void setBannershipin(BannerBottomImg bannershipin) {
        this.bannershipin = bannershipin;
    }

    public BannerBottomImg getBannershequ() {
        return bannershequ;
    }

    public void setBannershequ(BannerBottomImg bannershequ) {
        this.bannershequ = bannershequ;
    }

    public BannerBottomImg getBannerTop() {
        return bannerTop;
    }

    public void setBannerTop(BannerBottomImg bannerTop) {
        this.bannerTop = bannerTop;
    }

    public BannerBottomImg getBanner() {
        return banner;
    }

    public void setBanner(BannerBottomImg banner) {
        this.banner = banner;
    }

    public SmartRefreshEnable getRefresh() {
        return refresh;
    }

    public void setRefresh(SmartRefreshEnable refresh) {
        this.refresh = refresh;
    }

    public List<DuozhandianItemBeanData> getDuozhandian() {
        return duozhandian;
    }

    public void setDuozhandian(List<DuozhandianItemBeanData> duozhandian) {
        this.duozhandian = duozhandian;
    }

    public List<DuozhandianItemBeanData> getDuozhandianTrial() {
        return duozhandianTrial;
    }

    public void setDuozhandianTrial(List<DuozhandianItemBeanData> duozhandianTrial) {
        this.duozhandianTrial = duozhandianTrial;
    }

    /**
     * A plain String read from "zhandianDefault". Nothing in this class links it to an entry of
     * the duozhandian lists, so any matching against their ids or names happens in the caller.
     */
    public String getZhandianDefault() {
        return zhandianDefault;
    }

    public void setZhandianDefault(String zhandianDefault) {
        this.zhandianDefault = zhandianDefault;
    }

    public List<DuozhandianItemBeanData> getShequ() {
        return shequ;
    }

    public void setShequ(List<DuozhandianItemBeanData> shequ) {
        this.shequ = shequ;
    }

    /**
     * Read from "shequDefault" as an unparsed String, independent of the shequ list it sits
     * beside.
     */
    public String getShequDefault() {
        return shequDefault;
    }

    public void setShequDefault(String shequDefault) {
        this.shequDefault = shequDefault;
    }

    public List<NavUrlItemBean> getNavUrl() {
        return navUrl;
    }

    public void setNavUrl(List<NavUrlItemBean> navUrl) {
        this.navUrl = navUrl;
    }

    @SerializedName("bannerfuli")
    private BannerBottomImg bannerfuli;
    @SerializedName("bannershouye")
    private BannerBottomImg bannershouye;
    @SerializedName("bannershipin")
    private BannerBottomImg bannershipin;
    @SerializedName("bannershequ")
    private BannerBottomImg bannershequ;
    @SerializedName("bannerTop")
    private BannerBottomImg bannerTop;

    /**
     * The "banner" key here is a BannerBottomImg object. Inside GuanggaoDTO the same key name is a
     * Boolean.
     */
    @SerializedName("banner")
    private BannerBottomImg banner;
    /**
     * The "refresh" object carries only a url string (see SmartRefreshEnable).
     */
    @SerializedName("refresh")
    private SmartRefreshEnable refresh;
    /**
     * Three lists share the DuozhandianItemBeanData element type: duozhandian, duozhandianTrial
     * and shequ. One change to that class alters how all three are parsed.
     */
    @SerializedName("duozhandian")
    private List<DuozhandianItemBeanData> duozhandian;
    @SerializedName("duozhandianTrial")
    private List<DuozhandianItemBeanData> duozhandianTrial;
    @SerializedName("zhandianDefault")
    private String zhandianDefault;

    /**
     * The top-level "shequ" key is a list. KaiguanDTO has its own "shequ" key holding a single
     * String.
     */
    @SerializedName("shequ")
    private List<DuozhandianItemBeanData> shequ;
    @SerializedName("shequDefault")
    private String shequDefault;
    /**
     * Each entry carries a type and a value string. No filtering or grouping by type happens here.
     */
    @SerializedName("navUrl")
    private List<NavUrlItemBean> navUrl;

    /**
     * Two strings read from "url" and "img". Either can be null on its own, since Gson sets only
     * the keys present in that JSON object.
     */
    public static class BannerBottomImg{
        @SerializedName("url")
        private String url;
        @SerializedName("img")
        private String img;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Item shape for the three site lists above. Every value, including "id" and "versions", is a
     * String, so numeric comparison needs explicit parsing by the caller. Gson's String reader
     * turns a JSON number or boolean into its text rather than failing.
     */
    public static class DuozhandianItemBeanData{

        @SerializedName("url")
        private String url;
        @SerializedName("versions")
        private String versions;
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("img")
        private String img;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersions() {
            return versions;
        }

        public void setVersions(String versions) {
            this.versions = versions;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getYewu_url() {
            return yewu_url;
        }

        public void setYewu_url(String yewu_url) {
            this.yewu_url = yewu_url;
        }

        public String getShouye_url() {
            return shouye_url;
        }

        public void setShouye_url(String shouye_url) {
            this.shouye_url = shouye_url;
        }

        public String getFaxiao_url() {
            return faxiao_url;
        }

        public void setFaxiao_url(String faxiao_url) {
            this.faxiao_url = faxiao_url;
        }

        /**
         * These JSON keys contain hyphens, which cannot appear in a Java identifier, so the
         * mapping relies entirely on the annotations. Without them Gson would look for keys such
         * as "yewu_url" and leave the fields null.
         */
        @SerializedName("yewu-url")
        private String yewu_url;
        @SerializedName("shouye-url")
        private String shouye_url;
        @SerializedName("faxiao-url")
        private String faxiao_url;
    }

    /**
     * Wraps the single "url" string of the "refresh" object. It is null inside when that key is
     * absent.
     */
    public static class SmartRefreshEnable{
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One entry of the "xieyi" array: a display name and a url, both kept as raw strings.
     */
    public static class XieyiItemBean{
        @SerializedName("name")
        private String name;
        @SerializedName("url")
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class PageDTO {

        /**
         * This class is nested under the top-level "page" key, so the JSON path of this value is
         * page.page.
         */
        @SerializedName("page")
        private String page;
        @SerializedName("shield")
        private String shield;
        @SerializedName("count")
        private String count;
        @SerializedName("isJumpNewCommonWebviewRules")
        private String isJumpNewCommonWebviewRules;
        @SerializedName("isShowTopBar")
        private String isShowTopBar;
        @SerializedName("isShowBottomBar")
        private String isShowBottomBar;
        @SerializedName("isShowHomeBar")
        private String isShowHomeBar;

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getShield() {
            return shield;
        }

        public void setShield(String shield) {
            this.shield = shield;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getIsJumpNewCommonWebviewRules() {
            return isJumpNewCommonWebviewRules;
        }

        public void setIsJumpNewCommonWebviewRules(String isJumpNewCommonWebviewRules) {
            this.isJumpNewCommonWebviewRules = isJumpNewCommonWebviewRules;
        }

        public String getIsShowTopBar() {
            return isShowTopBar;
        }

        public void setIsShowTopBar(String isShowTopBar) {
            this.isShowTopBar = isShowTopBar;
        }

        public String getIsShowBottomBar() {
            return isShowBottomBar;
        }

        public void setIsShowBottomBar(String isShowBottomBar) {
            this.isShowBottomBar = isShowBottomBar;
        }

        public String getIsShowHomeBar() {
            return isShowHomeBar;
        }

        public void setIsShowHomeBar(String isShowHomeBar) {
            this.isShowHomeBar = isShowHomeBar;
        }
    }

    /**
     * All four values, including "version" and "update", are unparsed Strings. Any version
     * comparison has to parse them outside this class.
     */
    public static class VersionDTO {

        @SerializedName("version")
        private String version;
        @SerializedName("url")
        private String url;
        @SerializedName("note")
        private String note;
        @SerializedName("update")
        private String update;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getUpdate() {
            return update;
        }

        public void setUpdate(String update) {
            this.update = update;
        }
    }

    /**
     * Reads "kaiguan", "zhandian" and "shequ" from the nested object. The first has the JSON path
     * kaiguan.kaiguan. Its "shequ" is a single String, unlike the top-level "shequ" list.
     */
    public static class KaiguanDTO {

        @SerializedName("kaiguan")
        private String kaiguan;

        public String getKaiguan() {
            return kaiguan;
        }

        public void setKaiguan(String kaiguan) {
            this.kaiguan = kaiguan;
        }

        public String getZhandian() {
            return zhandian;
        }

        public void setZhandian(String zhandian) {
            this.zhandian = zhandian;
        }

        public String getShequ() {
            return shequ;
        }

        public void setShequ(String shequ) {
            this.shequ = shequ;
        }

        @SerializedName("zhandian")
        private String zhandian;
        @SerializedName("shequ")
        private String shequ;

    }

    /**
     * The "time" value is held as text. No parsing into a number or date happens here.
     */
    public static class XinyonghuDTO {

        @SerializedName("time")
        private String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Uses Boolean wrappers, so an absent key gives null rather than false. Unboxing a getter
     * result directly, as in if (dto.getJili()), throws NullPointerException in that case. A test
     * such as Boolean.TRUE.equals(dto.getJili()) treats absent as false.
     */
    public static class GuanggaoDTO {

        @SerializedName("kaiping")
        private Boolean kaiping;
        @SerializedName("chaping")
        private Boolean chaping;
        @SerializedName("banner")
        private Boolean banner;
        @SerializedName("jili")
        private Boolean jili;

        public Boolean getKaiping() {
            return kaiping;
        }

        public void setKaiping(Boolean kaiping) {
            this.kaiping = kaiping;
        }

        public Boolean getChaping() {
            return chaping;
        }

        public void setChaping(Boolean chaping) {
            this.chaping = chaping;
        }

        public Boolean getBanner() {
            return banner;
        }

        public void setBanner(Boolean banner) {
            this.banner = banner;
        }

        public Boolean getJili() {
            return jili;
        }

        public void setJili(Boolean jili) {
            this.jili = jili;
        }
    }

    /**
     * Holds only the "img" string of the top-level "kaiping" object.
     */
    public static class KaipingDTO {

        @SerializedName("img")
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Unlike most classes here, its fields are public and have no accessors. Gson reads and writes
     * fields by reflection either way. "moren" holds one PeiseColorsDTO, and "zhandian" a list of
     * PeiseZhandianDTO.
     */
    public static class PeiseDTO{
        @SerializedName("moren")
        public PeiseColorsDTO moren;
        @SerializedName("zhandian")
        public List<PeiseZhandianDTO> zhandian;
    }

    /**
     * Four named String values plus two string-to-string maps. It is reached through the dingtai
     * field of PeiseColorsDTO or PeiseZhandianDTO.
     */
    public static class PeiseDingtaiDTO {
        @SerializedName("zhuzhan")
        public String zhuzhan;
        @SerializedName("faxian")
        public String faxian;
        @SerializedName("xiaoxi")
        public String xiaoxi;
        @SerializedName("wode")
        public String wode;

        /**
         * Gson fills these as maps from each JSON key to its string value. In PeiseColorsDTO and
         * PeiseZhandianDTO the same keys "anniu" and "annzi" are single Strings instead.
         */
        @SerializedName("anniu")
        public Map<String, String> anniu;
        @SerializedName("annzi")
        public Map<String, String> annzi;

        /**
         * Maps a name to one of the four String fields by exact, case-sensitive match. Any other
         * name returns null, including null itself, since equals on a literal is false for null. A
         * matching field that was absent from the JSON also returns null. Example: color("wode")
         * returns wode, while color("Wode") returns null.
         */
        public String color(String name) {
            if ("zhuzhan".equals(name)) {
                return zhuzhan;
            }
            if ("faxian".equals(name)) {
                return faxian;
            }
            if ("xiaoxi".equals(name)) {
                return xiaoxi;
            }
            if ("wode".equals(name)) {
                return wode;
            }

            return null;
        }

        /**
         * Chooses a map by type, then looks key up in it. The result is null when type is neither
         * "anniu" nor "annzi", when the chosen map was absent, when key is null, or when the map
         * has no entry for key. Example: btnColor("x", "anniu") returns anniu.get("x").
         * btnColor("x", "other") returns null without touching either map.
         */
        public String btnColor(String key, String type) {
            Map<String, String> source = null;
            if ("anniu".equals(type)) {
                source = anniu;
            } else if ("annzi".equals(type)) {
                source = annzi;
            }

            // The null check on key means get is never called with a null key.
            if (source != null && key != null) {
                return source.get(key);
            }

            return null;
        }
    }

    /**
     * Nine String values plus a nested dingtai object, all public and filled directly by Gson.
     */
    public static class PeiseColorsDTO {
        @SerializedName("ding")
        public String ding;
        @SerializedName("di")
        public String di;
        @SerializedName("bk")
        public String bk;
        @SerializedName("zhuse")
        public String zhuse;
        @SerializedName("anniu")
        public String anniu;
        @SerializedName("annzi")
        public String annzi;
        @SerializedName("dibu")
        public String dibu;
        @SerializedName("zhedie")
        public String zhedie;
        @SerializedName("ka")
        public String ka;

        /**
         * Nested object with its own color and btnColor lookups. It is null when "dingtai" is
         * missing, so callers must check it before calling through it.
         */
        @SerializedName("dingtai")
        public PeiseDingtaiDTO dingtai;

        /**
         * Exact-match lookup over the nine String fields. The nested dingtai object cannot be
         * reached through it and is read as a field. Unknown or null names return null. Each check
         * compares the whole name, so their order does not matter, and "ding" never matches
         * "dingtai".
         */
        public String color(String name) {
            if ("ding".equals(name)) {
                return ding;
            }
            if ("di".equals(name)) {
                return di;
            }
            if ("ka".equals(name)) {
                return ka;
            }
            if ("bk".equals(name)) {
                return bk;
            }
            if ("zhuse".equals(name)) {
                return zhuse;
            }
            if ("anniu".equals(name)) {
                return anniu;
            }
            if ("annzi".equals(name)) {
                return annzi;
            }
            if ("dibu".equals(name)) {
                return dibu;
            }
            if ("zhedie".equals(name)) {
                return zhedie;
            }

            return null;
        }
    }

    /**
     * Carries the same nine keys, color method and nested dingtai as PeiseColorsDTO, plus a yuming
     * field. The two are separate types, so a change to one must be repeated in the other to keep
     * them in step.
     */
    public static class PeiseZhandianDTO {
        @SerializedName("ding")
        public String ding;
        @SerializedName("di")
        public String di;
        @SerializedName("bk")
        public String bk;
        @SerializedName("zhuse")
        public String zhuse;
        @SerializedName("anniu")
        public String anniu;
        @SerializedName("annzi")
        public String annzi;
        @SerializedName("dibu")
        public String dibu;
        @SerializedName("zhedie")
        public String zhedie;
        @SerializedName("ka")
        public String ka;

        @SerializedName("dingtai")
        public PeiseDingtaiDTO dingtai;
        public String yuming;

        /**
         * Same lookup as PeiseColorsDTO.color. yuming is not among the names it returns and must
         * be read as a field.
         */
        public String color(String name) {
            if ("ding".equals(name)) {
                return ding;
            }
            if ("di".equals(name)) {
                return di;
            }
            if ("ka".equals(name)) {
                return ka;
            }
            if ("bk".equals(name)) {
                return bk;
            }
            if ("zhuse".equals(name)) {
                return zhuse;
            }
            if ("anniu".equals(name)) {
                return anniu;
            }
            if ("annzi".equals(name)) {
                return annzi;
            }
            if ("dibu".equals(name)) {
                return dibu;
            }
            if ("zhedie".equals(name)) {
                return zhedie;
            }

            return null;
        }
    }

    /**
     * Holds four placement strings (see TapBannerPlacementBean). Its accessors and the sdkkey
     * field are declared further down.
     */
    @SerializedName("guanggaoid")
    private TapBannerPlacementBean guanggaoid;

    public UmengTapSdkBean getSdkkey() {
        return sdkkey;
    }

    public void setSdkkey(UmengTapSdkBean sdkkey) {
        this.sdkkey = sdkkey;
    }

    public TapBannerPlacementBean getGuanggaoid() {
        return guanggaoid;
    }

    public void setGuanggaoid(TapBannerPlacementBean guanggaoid) {
        this.guanggaoid = guanggaoid;
    }

    public List<BottomTubiaoBean> getTubiao() {
        return tubiao;
    }

    public void setTubiao(List<BottomTubiaoBean> tubiao) {
        this.tubiao = tubiao;
    }

    /**
     * The "umen" key is read into umengAppkey. Because the field name differs from the key, the
     * annotation alone decides what is parsed.
     */
    public static class UmengTapSdkBean {

        @SerializedName("umen")
        private String umengAppkey;
        @SerializedName("toponappid")
        private String toponappid;
        @SerializedName("toponkey")
        private String toponkey;

        public String getToponappid() {
            return toponappid;
        }

        public void setToponappid(String toponappid) {
            this.toponappid = toponappid;
        }

        public String getToponkey() {
            return toponkey;
        }

        public void setToponkey(String toponkey) {
            this.toponkey = toponkey;
        }

        public String getUmengAppkey() {
            return umengAppkey;
        }

        public void setUmengAppkey(String umengAppkey) {
            this.umengAppkey = umengAppkey;
        }
    }

    /**
     * Four strings read from "kaipin", "chapin", "dingbuhengfu" and "shipin". These keys are
     * spelled differently from GuanggaoDTO's "kaiping" and "chaping", and they are parsed
     * independently of them.
     */
    public static class TapBannerPlacementBean {

        @SerializedName("kaipin")
        private String kaipin;
        @SerializedName("chapin")
        private String chapin;
        @SerializedName("dingbuhengfu")
        private String dingbuhengfu;
        @SerializedName("shipin")
        private String shipin;

        public String getKaipin() {
            return kaipin;
        }

        public void setKaipin(String kaipin) {
            this.kaipin = kaipin;
        }

        public String getChapin() {
            return chapin;
        }

        public void setChapin(String chapin) {
            this.chapin = chapin;
        }

        public String getDingbuhengfu() {
            return dingbuhengfu;
        }

        public void setDingbuhengfu(String dingbuhengfu) {
            this.dingbuhengfu = dingbuhengfu;
        }

        public String getShipin() {
            return shipin;
        }

        public void setShipin(String shipin) {
            this.shipin = shipin;
        }
    }

    /**
     * Declared after the nested classes. Gson maps fields by annotation, not by position.
     */
    @SerializedName("sdkkey")
    private UmengTapSdkBean sdkkey;
    @SerializedName("tubiao")
    private List<BottomTubiaoBean> tubiao;

    /**
     * JSON "img1" is stored in imgUnSelect and "img2" in imgSelect. Swapping these two annotations
     * would swap which image each getter returns. "show" is kept as a String, so any on/off test
     * is a text comparison in the caller.
     */
    public static class BottomTubiaoBean{
        @SerializedName("value")
        private String value;
        @SerializedName("show")
        private String show;
        @SerializedName("id")
        private String id;
        @SerializedName("img1")
        private String imgUnSelect;
        @SerializedName("img2")
        private String imgSelect;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgSelect() {
            return imgSelect;
        }

        public void setImgSelect(String imgSelect) {
            this.imgSelect = imgSelect;
        }

        public String getImgUnSelect() {
            return imgUnSelect;
        }

        public void setImgUnSelect(String imgUnSelect) {
            this.imgUnSelect = imgUnSelect;
        }
    }

    /**
     * One entry of "navUrl", with type and value stored as raw strings. Any dispatch on type
     * happens outside this class.
     */
    public static class NavUrlItemBean{
        @SerializedName("type")
        private String type;
        @SerializedName("value")
        private String value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * JSON keys with underscores, such as "shouye_ding", map to camelCase fields through the
     * annotations. "kaiguan" here is a String inside this object, separate from the top-level
     * kaiguan object.
     */
    public static class WebguanggaoDTO {
        @SerializedName("id")
        private String id;
        @SerializedName("bilibi")
        private String bilibi;
        @SerializedName("ding")
        private String ding;
        @SerializedName("di")
        private String di;
        @SerializedName("shouye_ding")
        private String shouyeDing;
        @SerializedName("shouye_di")
        private String shouyeDi;
        @SerializedName("sousuo_ding")
        private String sousuoDing;
        @SerializedName("sousuo_di")
        private String sousuoDi;

        public String getKaiguan() {
            return kaiguan;
        }

        public void setKaiguan(String kaiguan) {
            this.kaiguan = kaiguan;
        }

        /**
         * Declared between accessors, but Gson finds it by its annotation all the same. An absent
         * key leaves it null.
         */
        @SerializedName("kaiguan")
        private String kaiguan;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBilibi() {
            return bilibi;
        }

        public void setBilibi(String bilibi) {
            this.bilibi = bilibi;
        }

        public String getDing() {
            return ding;
        }

        public void setDing(String ding) {
            this.ding = ding;
        }

        public String getDi() {
            return di;
        }

        public void setDi(String di) {
            this.di = di;
        }

        public String getShouyeDing() {
            return shouyeDing;
        }

        public void setShouyeDing(String shouyeDing) {
            this.shouyeDing = shouyeDing;
        }

        public String getShouyeDi() {
            return shouyeDi;
        }

        public void setShouyeDi(String shouyeDi) {
            this.shouyeDi = shouyeDi;
        }

        public String getSousuoDing() {
            return sousuoDing;
        }

        public void setSousuoDing(String sousuoDing) {
            this.sousuoDing = sousuoDing;
        }

        public String getSousuoDi() {
            return sousuoDi;
        }

        public void setSousuoDi(String sousuoDi) {
            this.sousuoDi = sousuoDi;
        }
    }
}

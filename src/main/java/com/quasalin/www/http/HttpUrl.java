/*
 * Holds the backend endpoint addresses as static strings, each built once by prefixing a path with
 * a base address. Both base fields read the same system property, quasalin.port, with the same
 * default, so port and portPlus hold equal values. The fields are public, static and not final,
 * and they are computed in declaration order when the class first loads. Reassigning port
 * afterwards rebuilds none of the strings already made from it. Callers extend many of them, and a
 * trailing "?", "=" or "/" shows whether a query, a value or a path segment is expected.
 */
package com.quasalin.www.http;

/**
 * App 接口地址
 */
public class HttpUrl {


      /**
       * Read once at class initialization: starting the program with -Dquasalin.port set to a base
       * address moves every port-based field to that host, and without the property the default
       * shown is used. It must stay above every field that uses it, because Java rejects a
       * simple-name reference to a static field declared later in the initializers.
       */
      public static String port = System.getProperty("quasalin.port", "https://www.backend.example");

       /**
        * Same property and default as port. The four fields built from it (prodDetail2,
        * parentPlus, bigareaPlus and sale) therefore share the host of every other endpoint, and
        * assigning portPlus later does not rebuild them.
        */
       public static String portPlus = System.getProperty("quasalin.port", "https://www.backend.example");


       /**
        * Builds the same path as getCode further down, so the two fields hold equal strings.
        */
       public static String code = port + "/ws/user/getCode";
    /**
     * 登录
     *
     */
    public static String login = port + "/ws/user/loginApp";
    public static String isLoginApp = port + "/ws/user/isLoginApp";

    public static String isUser = port + "/ws/user/checkCellNum";
    /**
     * Ends in "cellNumber=", so the caller concatenates the phone number straight after it. Any
     * character that needs escaping must be encoded by the caller first.
     */
    public static String IsUserMessage = port + "/ws/user/checkLoginInfo?cellNumber=" ;

    public static String saveUserMessage = port + "/ws/user/addUser";

    public static String saveUserName = port + "/ws/user/saveShowName";
    public static String saveUserAddress = port + "/ws/user/saveUserAddress";
    public static String saveUserCellNumber = port + "/ws/user/saveUserCellNumber";

    public static String checkOldPassword = port + "/ws/user/checkOldPassword";
    public static String saveUserPasswordById = port + "/ws/user/saveUserPasswordById";
    /**
     * Targets the password change by phone, while saveUserPasswordById above targets a user id.
     * The field name differs from the server path it points at.
     */
    public static String reSetPassword = port + "/ws/user/saveUserPasswordByPhone";

    /*商品接口*/
    public static String getProdCatalogById = port+"/ws/catalog/getProdCatalogById";
    public static String tree = port+"/ws/showCatalog/tree";
    public static String getConnectedProdCatlogById = port+"/ws/showCatalog/getConnectedProdCatlogById";
    public static String getByShowCatalog = port+"/ws/brand/getByShowCatalog";
    /**
     * Ends in "catalogId=", so the catalog id is appended as the final query value.
     */
    public static String getProdAttrByCatalogId = port+"/ws/catalog/getProdAttrByCatalogId?catalogId=";
    /*带商品属性条件搜索参数*/
    public static String productList = port+"/ws/product/productList?";
    /**
     * The trailing slash means the product identifier is appended as a path segment, not as a
     * query parameter. prodDetail2 builds the same path from portPlus, which holds the same value
     * by default.
     */
    public static String prodDetail = port + "/ws/product/prodDetail/";

    /*省市县区数量加载*/
    public static String parent = port + "/ws/area/detail";
    /**
     * Base for area lookups where the caller appends a segment after the slash. areaParent2 and
     * bigareaPlus build this same path.
     */
    public static String bigarea = port + "/ws/area/";
    /**
     * Same path as parentPlus, which is built from portPlus and therefore equal by default.
     */
    public static String getParent = port + "/ws/area/parent";

    /*获取当前商品组合详情。参数(String keyAttrRefSaleAttrId, String saleAttrs)*/
    public static String getProdDetailByAttrs = port+"/ws/product/getProdDetailByAttrs";

    //订单接口
    public static String list = port + "/ws/onlineOrder/list";
    /**
     * The trailing slash means the order identifier goes into the path itself.
     */
    public static String cancelOrder = port + "/ws/onlineOrder/cancelOrder/";//普通订单，取消订单
    public static String confirmReceive = port + "/ws/onlineOrder/confirmReceive";//普通订单，确认收货
    /**
     * Extended with a segment after the slash to fetch one ordinary order. It is also the common
     * prefix of every other /ws/onlineOrder path in this class.
     */
    public static String onlineOrder = port + "/ws/onlineOrder/";//普通订单，获取详情
    public static String confirmOrder = port + "/ws/onlineOrder/confirmOrder";//普通订单，确认订单
    public static String deleteOrder = port + "/ws/onlineOrder/deleteOrder";//普通订单，删除
    public static String refund = port + "/ws/onlineOrder/refund";//普通订单，申请退款
    /**
     * Sits at the root of the host rather than under /ws, unlike the order endpoints around it.
     */
    public static String mobileUploadImgFile = port + "/mobileUploadImgFile";//售后服务上传图片路径
    public static String submitAfterSale = port + "/ws/onlineOrder/submitAfterSale";//售后服务提交


    public static String getCode = port + "/ws/user/getCode";
    public static String checkCode = port + "/ws/user/checkCode";


    /**
     * Ends in "areaName=", so an area name goes straight into the query. Names with spaces or
     * non-ASCII characters need URL encoding by the caller, as HttpJson.myJson does for saleAttrs.
     */
    public static String areaParent1 = port + "/ws/area/detail?areaName=";
    public static String areaParent2 = port + "/ws/area/";

    /**
     * Same path as homePhotoBannerUrl, and the base that ajaxInfoList and ajaxInfoListImage extend
     * with fixed query parameters. Callers of this bare form supply every parameter themselves.
     */
    public static String qualityEngineeringCase = port + "/ws/cms/ajaxInfoList";//新版 精彩案例列表
    public static String qualityEngineeringCaseCaseSelection = port + "/ws/caseSelection/list";//新版 精彩案例列表

    public static String qualityEngineeringCaseCaseDetail = port + "/weixinpage/projectDetail";//新版 精彩案例详情
    /**
     * Equal to projectDetail, and to qualityEngineeringCaseCaseDetail followed by "?infoId=". The
     * info id is appended last.
     */
    public static String quality = port + "/weixinpage/projectDetail?infoId=";//精彩案例
    public static String prodDetail2 = portPlus + "/ws/product/prodDetail/";
    /*省市县区数量加载*/
    public static String parentPlus = portPlus + "/ws/area/parent";
    public static String bigareaPlus = portPlus + "/ws/area/";

    //增票资质
    public static String getIncreasedTicketQualification = port + "/ws/vat/getAll";
    public static String IncreasedTicketQualification = port + "/ws/vat/add";
    /**
     * Uses a shared /common upload path rather than the /ws/vat group that its neighbours use.
     */
    public static String IncreasedTicketQualificationImg = port + "/common/uploadImage";
    public static String IncreasedTicketQualificationAddImg = port + "/ws/vat/addImg";
    public static String IncreasedTicketQualificationUpdate = port + "/ws/vat/update";
    /*搜索接口*/
    public static String SearchInterface = port + "/ws/product/productList";

    /**
     * Same path as addPotentialOrder and newUserAppointment; the three are declared separately but
     * hold equal strings.
     */
    public static String Makeappointment = port + "/ws/potentialOrder/addPotentialOrder";
    //购物车
    public static String shopCartQueryCart = port + "/ws/shopCart/queryCart?userId=";
    public static String addCart = port + "/ws/shopCart/addCart";
    public static String shopCartUpdateCart = port + "/ws/shopCart/updateCart";
    /**
     * Equal to deleteCart further down.
     */
    public static String shopCartDeleteCart = port + "/ws/shopCart/deleteCart";

    //提交订单
    public static String addOrderApp = port + "/ws/order/addOrderApp";
    //地区加载
    public static String detail = port + "/ws/area/detail";
    public static String saveAppAddress = port + "/ws/userAddressApp/saveAppAddress";//添加地址
    public static String queryAddress = port + "/ws/userAddressApp/queryAddress";//查询地址
    public static String delAddress = port + "/ws/userAddressApp/delAddress";//删除地址
    public static String editAddress = port + "/ws/userAddressApp/editAddress";//修改地址
    public static String setDefaultUserAddressApp = port + "/ws/userAddressApp/setDefaultUserAddressApp";//设置默认地址

    /**
     * Already carries fixed query parameters, with shopIds left empty. Anything extra must
     * therefore be appended with a leading "&" rather than "?".
     */
    public static String getproductevaluationpageList = port + "/ws/evaluation/getproductevaluationpageList?shopIds=&from=platform";//商品评价列表

    /**
     * Ends in "?", so the first parameter is appended without an "&". Unlike
     * getproductevaluationpageList, this path sits under /ws/order.
     */
    public static String getproductevaluationpageList2 = port + "/ws/order/evaluation/getproductevaluationpageList?";//商品评价列表

    public static String getRedDot = port + "/ws/shopCart/queryCartProCount";
    /**
     * This path and the next sit directly under the host, without the /ws prefix that most paths
     * here carry.
     */
    public static String getAreaRoot = port + "/area/root";
    public static String getArea = port + "/area/children";
    /**
     * cartIds and buyToCart hold the same path.
     */
    public static String cartIds = port + "/ws/shopCart/buyToCart";
    public static String buyToCart = port + "/ws/shopCart/buyToCart";
    public static String queryProductByCartIds = port + "/ws/order/queryProductByCartIds";
    public static String alipay = port + "/alipay/notify";

    public static String getUserInfor = port +"/ws/user/getUserInfor";//获取用户信息
    public static String saveUserHeadImg = port +"/ws/user/saveUserHeadImg";//保存用户头像

    //营销活动
    public static String sale = portPlus + "/weixinpage/";//活动详情
    /**
     * The order number is appended as the last query value. orderTrackNoStall uses the orderTrack2
     * page with the same parameter.
     */
    public static String orderTrack = port + "/weixinpage/orderTrack?orderNum=";//订单跟踪
    public static String orderTrackNoStall = port + "/weixinpage/orderTrack2?orderNum=";//非分期订单跟踪
    public static String home = port + "/ws/home/all";//首页(新版)
    public static String getVersion = port + "/ws/appversion/getVersion";//获取版本
    public static String projectDetail =  port + "/weixinpage/projectDetail?infoId=";//案例详情h5
    /**
     * Carries its whole query, so callers can use it as is, including the showPositions value with
     * its literal single quotes. ajaxInfoList below keeps the same first two parameters but leaves
     * out pageNumber and showPositions, so paging is appended there with "&".
     */
    public static String ajaxInfoListImage = port + "/ws/cms/ajaxInfoList?infoTypeId=4&order=createTimeDesc&pageNumber=1&showPositions='key2'";//精彩案例图片
    public static String ajaxInfoList = port + "/ws/cms/ajaxInfoList?infoTypeId=4&order=createTimeDesc";//精彩案例列表


    /*专家选单*/
    public static String expertSelectList    = port + "/ws/base/expert/list";
    public static String getExpertsUser = port + "/ws/user/getExpertsUser";//我的服务专家

    //定制类订单
    public static String getUserOrder = port + "/ws/userNonsOrder/getUserOrder?";
    public static String getUserOrderDetsail = port + "/ws/userNonsOrder/getOrder";
    /**
     * The trailing slash means the order identifier is appended as a path segment.
     */
    public static String getOrderDetail = port + "/ws/userNonsOrder/getOrderDetail/";//查询订单详情
    public static String confirmReceiveDingZhi = port + "/ws/userNonsOrder/confirmReceive";//确认收货
    public static String updateIsSign = port + "/ws/userNonsOrder/updateIsSign";//更新签约状态
    public static String confirmOrderZhi = port + "/ws/userNonsOrder/confirmOrder";//确认订单
    public static String deleteOrderDingZhhi = port + "/ws/userNonsOrder/deleteOrder";//删除订单
    public static String makeOrderRefund = port + "/ws/userNonsOrder/refund";//申请退款
    /**
     * Trailing slash: the caller appends a path segment to reach the specific explanation page.
     */
    public static String toMakeOrderExplain = port + "/weixinpage/toMakeOrderExplain/";//订单说明
    public static String customizeSubmitAfterSale = port + "/ws/userNonsOrder/submitAfterSale";//提交售后
    public static String customizeMakeInstallStandard = port + "/weixinpage/makeInstallStandard";//安装标准
    public static String customizeSetInvoiceInfo = port + "/ws/userNonsOrder/setInvoiceInfo";
    /**
     * Ends in "?", so the contract parameters are appended directly after it.
     */
    public static String signContract = port + "/weixinpage/signContract?";

    //优惠券模块
    public static String couponList = port + "/wscoupon/wsusercentercouponList";
    public static String wscouponprodsList = port + "/wscoupon/wscouponprodsList";
    /**
     * This path and the other coupon paths that end in "?" take their parameters appended
     * directly. The coupon group sits under /wscoupon, not /ws.
     */
    public static String isusecouponlist = port + "/wscoupon/wsdetail/isusecouponlist?";
    public static String getcoupon = port + "/wscoupon/wsorder/getcoupon";
    public static String useGetcoupon = port + "/wscoupon/wsgetcoupon";
    public static String getcoupondetailTwo = port + "/wscoupon/getcoupondetail?";
    public static String wscouponcartList = port + "/wscoupon/wscouponcartList?";

    /**
     * Same path as shopCartDeleteCart.
     */
    public static String deleteCart = port + "/ws/shopCart/deleteCart";//删除购物车的数据
    //收藏
    public static String collection = port + "/ws/collection/myCollection?";
    public static String cancleCollection = port + "/ws/collection/cancelCollection";
    public static String isCollected = port + "/ws/collection/isCollection";
    public static String addCollection = port + "/ws/collection/addCollection";
    //行业资讯
    public static String ajaxInfoDetail = port + "/ws/cms/ajaxInfoDetail?";//文章详情
    /**
     * Sits under /weixinpage like the other page addresses, while ajaxInfoDetail above uses
     * /ws/cms. Both end in "?" for appended parameters.
     */
    public static String newsdetail = port + "/weixinpage/news-detail?";//文章详情
    /**
     * The trailing slash means a product segment is appended to the path.
     */
    public static String toProduct = port + "/weixinpage/toProduct/";

    /*************首页接口*********************/
    /**
     * 首页滚动Banner
     */
    public static String homeBanner = port + "/ws/home/getapphomeinfo";
    //保养预约
    public static String yuyueBaoyang = port + "/ws/home/getappappointhomeinfo";
    //精选商品
    public static String supplies = port + "/ws/home/getrecommendhomeinfo";
    //用户看专家的添加预约
    public static String addPotentialOrder = port + "/ws/potentialOrder/addPotentialOrder";

    //中间商城部分
    //首页轮播banner
    public static String getAllMallBanner = port + "/ws/appMall/getAllMallBanner";
    //商城的楼层条
    public static String getAllMallFloor = port+"/ws/appMall/getAllMallFloor";
    //楼层条目之之一：行家专家
    //获取专家天团
    public static String getStarExperts = port+"/ws/user/getStarExperts";
    //楼层条目之之二：资讯
    //获取商品资讯前三条
    public static String getTopThreeInfo = port+"/ws/info/getTopThreeInfo";
    //首页订单提醒
    public static String homeOrderInfo = port +"/ws/home/getneworderoperateinfo";


    /*订单评论*/
    //标准订单评论
    public static String standCommentsUrl = port+"/ws/order/evaluation/getuserevaluatedpagelist";
    //定制订单评论
    public static String noStandardCommentsUrl = port+"/ws/nonsorder/evaluation/evaluationpaginatedlist";
    //定制订单评价提交
    public static String savenonsevaluation = port+"/ws/nonsorder/evaluation/savenonsevaluation";
    //标准订单评价
    public static String standardCommentsUrl = port+"/ws/order/evaluation/evaluationpaginatedlist";
    //标准评论提交
    public static String addorderevainfo = port + "/ws/order/evaluation/addorderevainfo";

    /**
     * A separate path from shopCartUpdateCart, though both are under /ws/shopCart.
     */
    public static String updataCartUrl = port +"/ws/shopCart/confirmOrderUpdateCart";//更新购物车中产品数量


    /****************精选商品********************/
    //体验品商品
    public static String shopExperenceShop = port+"/ws/shop/goodNearShop1";
    //猜你喜欢
    public static String lovely = port+"/ws/cms/getGuessInfo";

    //问答列表
    public static String questionanswerlist = port+"/ws/userquestioncontroller/questionanswerlist.do";

    /** 添加浏览的记录 */
    public static String addViewedProducts= port+"/ws/ViewedProducts/addViewedProducts";

    /** 获取浏览的记录 */
    public static String getViewList= port+"/ws/ViewedProducts/getViewList";
    /** 获取家用机 */
    public static String chooseHomeMachine= port+"/ws/QuotationOfPrices/getInMachine";
    /** 获取户外家用机 */
    public static String chooseOutDoorMachine= port+"/ws/QuotationOfPrices/getOutMachine";
    /** 抢购列表 */
    public static String flashSale= port+"/ws/appsnapProd/getSnapList";

    /** 服务中心提交订单 */
    public static String quotationOrder= port+"/ws/QuotationOfPrices/addQuotationOfPricesApp";

    //首页热卖商品
    public static String homePhotoBannerUrl= port+"/ws/cms/ajaxInfoList";

    //闪购列表
    public static String getSnapAllList = port+"/ws/appsnapProd/getSnapAllList";

    //倒数时间接口
    public static String gettime = port+"/ws/appsnapProd/gettime";
    //预约
        public static String newUserAppointment = port+"/ws/potentialOrder/addPotentialOrder";
    //我的服务订单
    public static String myQutationOrder = port+"/ws/QuotationOfPrices/getMyQuotationOfPrices";
    //图片放大
    public static String pdt_zoom = port+"/ws/pdt_zoom";

    /************************体验店******************************/

    //更多体验店订单
    public static String moreExperenceShop = port+"/weixinpage/experienceStoreOrder";
    //更多其它店订单
    public static String moreExperenceOtherShop = port+"/weixinpage/storeList";

    /************************App端使用验证码登陆
     * ******************************/
    /**
     * 验证码登录
     */
    public static String appCodeLogin = port + "/ws/user/AppCodeLogin";

    /**
     * 查看绑定手机号
     */
    public static String isBindPhone = port+"/ws/app/oAuth/isBindPhone";
    /**
     * 绑定手机号
     */
    public static String bindPhone = port+"/ws/app/oAuth/bindPhone";

    //************************优惠券
    public static String isHasCoupon = port+"/wscoupon/checkUserIsGet";
    /**
     * Like the other coupon paths here, this one sits under /wscoupon and carries no query part of
     * its own.
     */
    public static String getNewUserCoupon = port+"/wscoupon/getCouponByUser";
    public static String gnewewUserCouponList = port+"/wscoupon/getPacCoupons";

}

/*
 * Holds the server base addresses, the type codes and every endpoint URL as compile-time
 * constants. Each endpoint is BASE_URL_INDWEX joined with a controller path, so changing that base
 * moves every request at once. The constants are grouped by feature under the existing Chinese
 * headings. Because they are const vals, the string templates are resolved when the code is
 * compiled, not at run time.
 */
package com.dorromex.bnzbsy.http

/**
 * Holds constants only: no state and no methods.
 */
object UriConstant {
    const val BASE_URL = "https://app.service.example/"
    /**
     * The same host as BASE_URL plus index.php/; every endpoint below starts with this value, not
     * with BASE_URL.
     */
    const val BASE_URL_INDWEX = "https://app.service.example/index.php/"
    const val COUNT_SIZE = 10
    /**
     * The six TYPE codes run from 1 to 6 with no repeats; TYPE_PAY and TYPE_START share the same
     * trailing note but are the distinct values 3 and 6.
     */
    const val TYPE_LEAVE = 1//问题
    const val TYPE_PROBIND = 2//绑定专用
    const val TYPE_PAY = 3//充值
    const val TYPE_MEMO = 4//备忘
    const val TYPE_COLLECT = 5//收藏
    const val TYPE_START = 6//充值

    //   关于登录
    const val login = "${BASE_URL_INDWEX}Api/Login/Login" //登录
    /**
     * Template use is allowed in a const val only because BASE_URL_INDWEX is itself a const, so
     * the whole URL stays a compile-time string.
     */
    const val smsCode = "${BASE_URL_INDWEX}Api/Login/smsCode"//手机验证码
    const val register = "${BASE_URL_INDWEX}Api/Login/register"//注册
    const val third_register = "${BASE_URL_INDWEX}Api/Login/third_register"//第三方注册
    const val third_check = "${BASE_URL_INDWEX}Api/Login/third_check "//第三方登录
    const val findPwd = "${BASE_URL_INDWEX}Api/Login/findPwd"  //忘记密码

    //   关于个人用户
    const val getMyInfo = "${BASE_URL_INDWEX}Api/User/getMyInfo"//获取用户资料
    const val updatePassword = "${BASE_URL_INDWEX}Api/User/updatePassword"//修改密码
    /**
     * The constant name says edit, but the path goes to the updateUserInfo action.
     */
    const val editUserInfo = "${BASE_URL_INDWEX}Api/User/updateUserInfo"//修改用户资料
    /**
     * Unlike its neighbours, this goes to the UserCenterApi controller, not User.
     */
    const val editImg = "${BASE_URL_INDWEX}Api/UserCenterApi/editImg"//修改图片
    const val setUserTerritory = "${BASE_URL_INDWEX}Api/User/setUserTerritory"//设置存放位置
    const val getTerritory = "${BASE_URL_INDWEX}Api/Article/getTerritory"//获取存放数据
    const val getVipLevel = "${BASE_URL_INDWEX}Api/VipLevel/getVipLevel"//获取vip及升级费用
    const val getPushList = "${BASE_URL_INDWEX}Api/UserCenterApi/getPushList"//推广列表
    const val getTerritoryLimit = "${BASE_URL_INDWEX}Api/Article/getTerritoryLimit"//可选存放多少
    /**
     * Both payment URLs sit under the Payment module, not Api, and differ only in the Alipay and
     * WxPay controller.
     */
    const val appPay = "${BASE_URL_INDWEX}Payment/Alipay/appPay "//RMB支付
    const val weappPay = "${BASE_URL_INDWEX}Payment/WxPay/appPay "//微信支付
    const val getBannerList = "${BASE_URL_INDWEX}Api/banner/getBannerList "//轮播图

    //    关于小助手
    const val getMemoKeyword = "${BASE_URL_INDWEX}Api/Memo/getMemoKeyword"//获取关键字
    const val addMemo = "${BASE_URL_INDWEX}Api/Memo/addMemo" //添加备忘录
    const val delMemo = "${BASE_URL_INDWEX}Api/Memo/delMemo" //删除备忘录
    const val getMyMemo = "${BASE_URL_INDWEX}Api/Memo/getMyMemo" //获取我的备忘录
    const val articleDetail = "${BASE_URL_INDWEX}Api/Memo/articleDetail "//文章详情

    //    文章类
    const val articleInfo = "${BASE_URL_INDWEX}Api/IndexApi/articleInfo/id/" //文章详情

    //    获取招标
    const val getHelpList = "${BASE_URL_INDWEX}Api/IndexApi/getHelpList" //帮助我们
    const val getTaskList = "${BASE_URL_INDWEX}Api/IndexApi/getTaskList" //招标信息
    const val searchTaskList = "${BASE_URL_INDWEX}Api/IndexApi/searchTaskList "  //搜索业务
    /**
     * The constant name says Tag, but the path is getTaskCategoryList.
     */
    const val getTagTaskList = "${BASE_URL_INDWEX}Api/IndexApi/getTaskCategoryList" //分类信息
    const val getBidRankTaskList = "${BASE_URL_INDWEX}Api/IndexApi/getBidRankTaskList"//赚钱排行榜

    //   构建
    const val getBiuldClass = "${BASE_URL_INDWEX}Api/BiuldClass/getBiuldClass "  //获取构建分类
    /**
     * Constant names and paths spell Biuld this way, so any change must match the server's path
     * exactly.
     */
    const val getBiuld = "${BASE_URL_INDWEX}Api/Biuld/getBiuld"  //获取社区构建分类
    const val getMyBiuld = "${BASE_URL_INDWEX}Api/Biuld/getMyBiuld" //获取我的构建分类
    const val getBiuldDetail = "${BASE_URL_INDWEX}Api/Biuld/getBiuldDetail "//获取社区构建详情
    const val getMyBiuldDetail = "${BASE_URL_INDWEX}Api/Biuld/getMyBiuldDetail "//我获取构建详情
    const val addBiuld = "${BASE_URL_INDWEX}Api/Biuld/addBiuld "//添加构建
    const val delBiuld = "${BASE_URL_INDWEX}Api/Biuld/delBiuld "//删除构建
    /**
     * Deleting from this group goes to the User controller, not Biuld.
     */
    const val delMyBiuldClass = "${BASE_URL_INDWEX}Api/User/delMyBiuldClass" //删除我的技能

    //    获取反馈
    const val getFeedBack = "${BASE_URL_INDWEX}Api/FeedBack/getFeedBack" //获取反馈
    const val addFeedBack = "${BASE_URL_INDWEX}Api/FeedBack/addFeedBack" //添加反馈
    const val getMyfeedBack = "${BASE_URL_INDWEX}Api/FeedBack/getMyfeedBack" //我的反馈

    //    我的提醒
    const val getMyPush = "${BASE_URL_INDWEX}Api/Push/getMyPush"//我的提醒
    const val nextPush = "${BASE_URL_INDWEX}Api/Push/nextPush" //配置提醒

    //    技能
    const val getArticle = "${BASE_URL_INDWEX}Api/Article/getArticle"//获取技能
    const val getTerritoryArticle = "${BASE_URL_INDWEX}Api/ArticleCategory/getTerritoryArticle "//二级分类

    //    服务
    const val getServiceSet = "${BASE_URL_INDWEX}Api/ServiceSet/getServiceSet " //获取服务配置
    /**
     * getVersion shares the ServiceSet controller with getServiceSet above.
     */
    const val getVersion = "${BASE_URL_INDWEX}Api/ServiceSet/getVersion" //获取版本号

    //    会员
    const val addMember = "${BASE_URL_INDWEX}Api/Member/addMember"//添加会员
    const val getMyMember = "${BASE_URL_INDWEX}Api/Member/getMyMember "  //获取会员列表
    const val getMemberDetail = "${BASE_URL_INDWEX}Api/Member/getMemberDetail"//查看会员
    const val deleteMember = "${BASE_URL_INDWEX}Api/Member/deleteMember  "//删除会员

    //    关联
    const val addBind = "${BASE_URL_INDWEX}Api/Bind/addBind"//添加关联
    const val getBindMember = "${BASE_URL_INDWEX}Api/Bind/getBindMember"//获取可关联会员列表
    const val getMyBind = "${BASE_URL_INDWEX}Api/Bind/getMyBind "//查看已关联会员
    const val cancelBind = "${BASE_URL_INDWEX}Api/Bind/cancelBind"//取消关联
    /**
     * addCollect, delCollect and getMyCollect make up the collect group, all on the Collect
     * controller.
     */
    const val addCollect = "${BASE_URL_INDWEX}Api/Collect/addCollect" //添加收藏
    const val delCollect = "${BASE_URL_INDWEX}Api/Collect/delCollect "//删除收藏
    const val getMyCollect = "${BASE_URL_INDWEX}Api/Collect/getMyCollect"//我的收藏

}

/*
 * Converts network reply models into the app and domain models the rest of the program uses, as
 * extension functions that each build one target object from the receiver's fields. Nested replies
 * are converted by calling the other mappers in this file: a StoreRecommendModel fans out into
 * toBook, toTopic, toChannel and others, and a PaymentResultModel reaches toStoreRecommend through
 * toDialogRecommend. Most functions copy fields one to one, but some rename fields, turn a numeric
 * flag into a Boolean by comparing it with 1, fill fixed values, read the clock or run chapter
 * content through decrypt. No state is kept between calls. One function runs the other way,
 * turning local shelf rows into sync request entries.
 */
package app.mapper

import app.model.ActAll
import app.model.ActAllList
import app.model.WelfareSign
import app.model.WelfareSignItem
import com.elritix.data.network.model.ActAllListModel
import com.elritix.data.network.model.WelfareSignModel
import app.model.ActOperationList
import app.model.AdConfig
import app.model.AdsHolder
import app.model.Author
import app.model.BadgeItem
import app.model.BenefitItem
import app.model.Benefits
import app.model.BenefitsCard
import app.model.Book
import app.model.BookCover
import app.model.BookReward
import app.model.BookTopic
import app.model.Chapter
import app.model.ChapterDiscount
import app.model.ChapterUnlock
import app.model.Channel
import app.model.ComplaintChapter
import app.model.ComplaintChapterData
import app.model.DialogEvent
import app.model.DialogEventList
import app.model.DialogRecommendBanner
import app.model.DiscoverChannel
import app.model.DiscoverChannelList
import app.model.FirstBuy
import app.model.LinkBanner
import app.model.MemberPrivilege
import app.model.MotionMenu
import app.model.PaymentChannel
import app.model.PaymentMessage
import app.model.PaymentResult
import app.model.PremiumBook
import app.model.PremiumDetail
import app.model.PrivilegeInfo
import app.model.PrizeItem
import app.model.RankBook
import app.model.RankTitle
import app.model.RankingBookList
import app.model.RankingTabList
import app.model.RecentCollect
import app.model.Recommend
import app.model.Recommend2
import app.model.RecommendBook
import app.model.SearchBook
import app.model.Selected
import app.model.SelectedRecommend
import app.model.ShelfRecentCollectBook
import app.model.StoreCategory
import app.model.StoreCategoryNew
import app.model.StoreNavigation
import app.model.StoreRecommend
import app.model.StoreRecommendBanner
import app.model.SubRecommend
import app.model.TopTag
import app.model.Topic
import app.model.UserBadge
import app.model.UserFeed
import app.model.User
import app.model.UserVIPInfoDetail
import app.model.UserVIPRecharge as UserVipRecharge
import app.model.UserVipOwner
import app.model.VIPInfo

import com.elritix.data.network.model.ActAllModel
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.AdsConfigsModel
import com.elritix.data.network.model.AuthorModel
import com.elritix.data.network.model.BadgeItemModel
import com.elritix.data.network.model.BalanceModel
import com.elritix.data.network.model.BenefitsCardModel
import com.elritix.data.network.model.BenefitsListModel
import com.elritix.data.network.model.BenefitsModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.BookTopicModel
import com.elritix.data.network.model.ChannelModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.ChapterUnlockHintModel
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.data.network.model.DialogEventListModel
import com.elritix.data.network.model.DialogEventModel
import com.elritix.data.network.model.DialogRecommendBannerModel
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.LinkBannerModel
import com.elritix.data.network.model.MotionMenuModel
import com.elritix.data.network.model.PaymentChannelModel
import com.elritix.data.network.model.PaymentMessageModel
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.PremiumModel
import com.elritix.data.network.model.PrizeItemModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.RankBookModel
import com.elritix.data.network.model.RankTitleModel
import com.elritix.data.network.model.RankingBookListModel
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.RecentCollectModel
import com.elritix.data.network.model.Recommend2Model
import com.elritix.data.network.model.RecommendBookModel
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.SearchBookModel
import com.elritix.data.network.model.SelectedModel
import com.elritix.data.network.model.SelectedRecommendModel
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.network.model.StoreCategoryModel
import com.elritix.data.network.model.StoreCategoryNewModel
import com.elritix.data.network.model.StoreNavigationModel
import com.elritix.data.network.model.StoreRecommendBannerModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.TopTagModel
import com.elritix.data.network.model.TopicModel
import com.elritix.data.network.model.UserBadgeModel
import com.elritix.data.network.model.UserFeedModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserVIPInfoDetailModel
import com.elritix.data.network.model.UserVIPRechargeModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.VIPInfoModel
import com.elritix.data.network.request.BookShelfSyncBookModel
import com.elritix.data.network.request.BookShelfSyncFolderModel
import com.elritix.domain.model.ActOperation
import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterDetail
import com.elritix.domain.model.ChapterUnlockHint
import com.elritix.domain.model.DialogRecommend
import com.elritix.domain.model.PurchaseProduct
import com.elritix.domain.model.RankingSelect
import com.elritix.domain.model.RankingTab

import entity.BookShelfEntity

import shelf.ShelfEntry

import commonmapper.toImage

import xc.ChapterMarks.ChapterContentCrypto

/**
 * Three functions here are named toRecommend, with receivers RecommendModel, Recommend2Model and
 * RecommendBookModel, so the receiver type picks the overload. This one sends each book through
 * toBook, which gives every book its own clock-based latestChapterUpdate. The model's postId
 * becomes id.
 */
fun RecommendModel.toRecommend(): Recommend {
    return Recommend(
        name = name,
        data = data.map { it.toBook() },
        type = type,
        limitTime = limitTime,
        id = postId
    )
}

/**
 * bookId becomes id. The cover is converted only when present, so a missing cover stays null
 * instead of reaching toImage.
 */
fun SearchBookModel.toSearchBook(): SearchBook =
    SearchBook(
        id = bookId,
        sectionId = sectionId,
        name = name,
        authorName = authorName,
        label = label,
        tags = tags,
        intro = intro,
        bookTag = bookTag,
        wordCount = wordCount,
        status = status,
        className = className,
        subclassName = subclassName,
        cover = cover?.toImage(),
        bookScore = bookScore,
        totalPv = totalPv
    )

/**
 * The two cover fields are handled differently: cover is copied as it is, while bookCover goes
 * through toImage and stays null when absent.
 */
fun SelectedModel.toSelected(): Selected =
    Selected(
        type = type,
        bookId = bookId,
        desc = desc,
        title = title,
        sectionType = sectionType,
        cover = cover,
        width = width,
        height = height,
        subclassName = subclassName,
        adType = adType,
        adLink = adLink,
        readNum = readNum,
        like = like,
        bookCover = bookCover?.toImage()
    )

/**
 * The two lists use different mappers: books go through toSelected and recommends through toBook.
 * Element order is kept, and an empty list gives an empty list.
 */
fun SelectedRecommendModel.toSelectedRecommend(): SelectedRecommend =
    SelectedRecommend(
        type = type,
        name = name,
        books = books.map { it.toSelected() },
        recommends = recommends.map { it.toBook() }
    )

/**
 * Every list field is converted element by element with its own mapper, keeping order, so an empty
 * list in the reply gives an empty list here. The same function also serves toSubRecommend and
 * toDialogRecommend, so a change here reaches those results too.
 */
fun StoreRecommendModel.toStoreRecommend(): StoreRecommend =
    StoreRecommend(
        name = name,
        subtitle = subtitle,
        books = books.map { it.toBook() },
        topics = topics.map { it.toTopic() },
        banners = banners.map { it.toStoreRecommendBanner() },
        type = type,
        limitTime = limitTime,
        posId = posId,
        category = category.map { it.toStoreCategory() },
        categoryNew = categoryNew.map { it.toStoreCategoryNew() },
        actionName = actionName,
        action = action,
        discountTime = discountTime,
        nextId = nextId,
        channels = channels.map { it.toChannel() },
        topTags = topTags.map { it.toTopTag() },
        navigations = navigations.map { it.toStoreNavigation() },
        showType = showType,
        showNum = showNum,
        totalNum = totalNum,
        posName = posName,
        rankTitleList = rankTitleList.map { it.toRankTitle() }
    )

/**
 * Each nested entry goes through toStoreRecommend, so all of its lists are converted as well.
 */
fun SubRecommendModel.toSubRecommend(): SubRecommend =
    SubRecommend(
        title = title,
        recommends = recommends.map { it.toStoreRecommend() }
    )

/**
 * lastLoginType is always 0, whatever the model holds. emailVerify is true only for the value
 * 1. dedicatedPremium is read from dedicatedPremium.
 */
fun UserModel.toUser(): User =
    User(
        id = userId,
        nick = userNick,
        avatar = userAvatar,
        mobile = userMobile,
        email = userEmail,
        vipLevel = userVipLevel,
        regTime = userRegTime,
        coin = userCoin,
        vipTime = userVipTime,
        vipExpiry = userVipExpiry,
        premium = userPremium,
        dedicatedPremium = dedicatedPremium,
        lastLoginType = 0,
        emailVerify = userEmailVerify == 1,
        checkIn = signIn,
        followAuthorNumber = followAuthorNumber,
        userIdentity = userIdentity,
        vipState = vipState
    )

/**
 * Each badge is converted only when present. A missing badge stays null, so callers must handle a
 * null for each slot separately.
 */
fun UserBadgeModel.toUserBadge(): UserBadge =
    UserBadge(
        pay = pay?.toBadgeItem(),
        feedback = feedback?.toBadgeItem(),
        taskDaily = taskDaily?.toBadgeItem(),
        message = message?.toBadgeItem(),
        eventCenter = eventCenter?.toBadgeItem(),
        prizeCenter = prizeCenter?.toBadgeItem(),
        userPremium = userPremium?.toBadgeItem()
    )

/**
 * Several names differ between the two sides. feedTimeSeconds fills feedTime, replyNum fills
 * feedCount and hasNewReply fills isTop, so search by the model's field name when tracing a value.
 */
fun UserFeedModel.toUserFeed(): UserFeed =
    UserFeed(
        id = feedId,
        userNick = userNick,
        userAvatar = userAvatar,
        feedContent = feedContent,
        feedPubtime = feedPubtime,
        feedTime = feedTimeSeconds,
        feedType = feedType,
        feedTypeContent = feedTypeContent,
        feedImages = feedImages,
        feedCount = replyNum,
        isTop = hasNewReply
    )

/**
 * PrivilegeInfo and its item types are built inline here rather than through separate mappers.
 * This is the only place they are filled from the reply.
 */
fun UserVIPInfoDetailModel.toUserVipInfoDetail(): UserVIPInfoDetail =
    UserVIPInfoDetail(
        rechargeList = rechargeList.map { it.toUserVipRecharge() },
        privilegeInfo = PrivilegeInfo(
            firstBuy = privilegeInfo.firstBuy.map {
                // Copies title, icon and subscript for each first-buy entry, in reply order.
                FirstBuy(
                    title = it.title,
                    icon = it.icon,
                    subscript = it.subscript
                )
            },
            firstBuyStatus = privilegeInfo.firstBuyStatus,
            memberPrivilege = privilegeInfo.memberPrivilege.map {
                // Only desc and icon are carried over for each privilege.
                MemberPrivilege(
                    desc = it.desc,
                    icon = it.icon
                )
            },
            premiumBook = privilegeInfo.premiumBook.map {
                // Only the vert field of the reply cover reaches BookCover. A missing cover gives
                // a null bookCover rather than an empty one.
                PremiumBook(
                    bookCover = it.bookCover?.let { it1 -> BookCover(it1.vert) },
                    bookId = it.bookId,
                    bookName = it.bookName,
                    premium = it.premium,
                    status = it.status
                )
            },
            premiumBookH5 = privilegeInfo.premiumBookH5,
            dedicatedPremium = privilegeInfo.dedicatedPremium,
            monthDedicatedPremium = privilegeInfo.monthDedicatedPremium
        ),
        isOpen = isOpen,
        expiryTime = expiryTime
    )

/**
 * A field-for-field copy into the type imported as UserVipRecharge, which is an alias for
 * UserVIPRecharge. Each recharge option in toUserVipInfoDetail is built here.
 */
fun UserVIPRechargeModel.toUserVipRecharge(): UserVipRecharge =
    UserVipRecharge(
        id = id,
        title = title,
        desc = desc,
        priceDesc = priceDesc,
        firstMonthPrice = firstMonthPrice,
        isFirstMonth = isFirstMonth,
        isOpen = isOpen,
        badgeText = badgeText,
        badgeColor = badgeColor,
        price = price,
        currency = currency,
        saveMoney = saveMoney,
        effectiveDays = effectiveDays,
        originPrice = originPrice,
        orderSubjectNum = orderSubjectNum
    )

/**
 * autoRenewing becomes true only when the reply holds 1. Any other number gives false. The other
 * fields are copied unchanged.
 */
fun UserVipOwnerModel.toUserVipOwner(): UserVipOwner =
    UserVipOwner(
        desc = desc,
        opening = opening,
        expiryTime = expiryTime,
        autoRenewing = autoRenewing == 1,
        skuId = skuId,
        purchaseToken = purchaseToken,
        platform = platform,
        memberH5 = memberH5,
        memberPrivilegeH5 = memberPrivilegeH5,
        memberDesc = memberDesc,
        vipType = vipType,
        isHasActive = isHasActive,
        subscript = subscript,
        vipPausedStatus = vipPausedStatus,
        pausedAutoResumeTime = pausedAutoResumeTime,
        vipLevel = vipLevel
    )

/**
 * A direct copy, with no flags converted and no fixed values filled.
 */
fun VIPInfoModel.toVipInfo(): VIPInfo =
    VIPInfo(
        isOpen = isOpen,
        desc = desc,
        expiryTime = expiryTime,
        memberH5 = memberH5,
        memberPrivilegeH5 = memberPrivilegeH5,
        memberDesc = memberDesc,
        vipPausedStatus = vipPausedStatus,
        vipLevel = vipLevel,
        pausedAutoResumeTime = pausedAutoResumeTime
    )

/**
 * A direct copy. toActOperationList uses it for every entry in its list.
 */
fun ActOperationModel.toActOperation(): ActOperation =
    ActOperation(
        id = id,
        title = title,
        desc = desc,
        url = url,
        groupId = groupId,
        startTime = startTime,
        endTime = endTime,
        updateTime = updateTime,
        popPosition = popPosition,
        popType = popType,
        popRelationId = popRelationId,
        image = image,
        cancelRect = cancelRect,
        confirmRect = confirmRect,
        type = type,
        eventId = eventId
    )

/**
 * The type string is matched exactly and case-sensitively. "recommend" gives RECOMMEND and
 * "activity" gives ACTIVITY. Any other value, such as "Recommend" or an empty string, falls to
 * NONE instead of failing.
 */
fun PurchaseProductModel.toPurchaseProduct(): PurchaseProduct =
    PurchaseProduct(
        id = id,
        name = name,
        premium = premium,
        priceValue = priceValue,
        first = first,
        currencyCode = currencyCode,
        type = when (type) {
            "recommend" -> PurchaseProduct.ProductType.RECOMMEND
            "activity" -> PurchaseProduct.ProductType.ACTIVITY
            else -> PurchaseProduct.ProductType.NONE
        },
        badgeText = badgeText,
        badgeColor = badgeColor,
        isOpenVip = isOpenVip,
        vipPremium = vipPremium,
        prize = prize,
        coinNum = coinNum,
        premiumNum = premiumNum,
        isActivity = isActivity,
        expiryTime = expiryTime,
        currentTime = currentTime,
        isNewUserEvent = isNewUserEvent,
        defaultSelected = defaultSelected,
        prizePremium = prizePremium,
        prizePremiumNum = prizePremiumNum,
        prizeExpireTime = prizeExpireTime,
        vipPremiumNum = vipPremiumNum
    )

/**
 * A direct copy of the channel fields.
 */
fun PaymentChannelModel.toPaymentChannel(): PaymentChannel =
    PaymentChannel(
        badgeColor = badgeColor,
        badgeText = badgeText,
        channelCode = channelCode,
        channelId = channelId,
        channelName = channelName,
        channelScale = channelScale,
        currencyCode = currencyCode,
        paymentType = paymentType,
        paymentLogo = paymentLogo,
        countryCode = countryCode,
        opcId = opcId
    )

/**
 * data is converted unconditionally with toDialogRecommend, so the payment result always carries a
 * DialogRecommend, whose own sections may still be null.
 */
fun PaymentResultModel.toPaymentResult(): PaymentResult =
    PaymentResult(
        code = code,
        message = message,
        data = data.toDialogRecommend(),
        purchaseToken = purchaseToken,
        skuId = skuId
    )

/**
 * No return type is written, so it is inferred as MotionMenu from the constructor call.
 */
fun MotionMenuModel.toMotionMenu() =
    MotionMenu(
        deepLink = deepLink,
        icon = icon,
        id = id,
        title = title,
        position = position,
        showType = showType,
        showValue = showValue,
        showColor = showColor
    )

/**
 * prevChapter and nextChapter go through this same function, so every chapter reachable through
 * those links is converted, and recursion goes as deep as the chain the reply nests. content holds
 * what ChapterContentCrypto.decrypt returns, not the raw reply value, and decrypt runs once for
 * each chapter in the chain, neighbours included.
 */
fun ChapterDetailModel.toChapterDetail(): ChapterDetail =
    ChapterDetail(
        id = id,
        name = name,
        vip = vip,
        prevChapter = prevChapter?.toChapterDetail(),
        nextChapter = nextChapter?.toChapterDetail(),
        content = ChapterContentCrypto.decrypt(content),
        hash = hash,
        chapterCode = chapterCode
    )


/**
 * The function name differs from its result type: it returns PremiumDetail. It copies each field
 * unchanged.
 */
fun PremiumModel.toPremium(): PremiumDetail =
    PremiumDetail(
        id = id,
        coin = coin,
        remain = remain,
        createTime = createTime,
        endTime = endTime,
        type = type,
        status = status,
        desc = desc,
        buttonText = buttonText,
        action = action,
        bookName = bookName
    )

/**
 * The four unnamed zeros fill, in declaration order, the four BenefitItem parameters right after
 * taskSeconds. Kotlin only accepts them because every named argument before them sits in its own
 * position. Reordering or renaming the parameters above breaks this call. Every item gets the same
 * fixed nextStatusCode value, whatever the model holds.
 */
fun BenefitsListModel.toBenefitsList(): BenefitItem =
    BenefitItem(
        id = id,
        unit = unit,
        rewardValue = rewardValue,
        statusCode = statusCode,
        taskName = taskName,
        desc = desc,
        icon = icon,
        max = max,
        progress = progress,
        progressUnit = progressUnit,
        actionName = actionName,
        action = action,
        adType = adType,
        adId = adId,
        url = url,
        deepLink = deepLink,
        taskType = taskType,
        groupId = taskGroupId,
        taskReuseNum = taskReuseNum,
        taskFinishNum = taskFinishNum,
        taskSeconds = taskSeconds,
        0,
        0,
        0,
        0,
        nextStatusCode = "hang_in_the_air"
    )

/**
 * All three lists go through toBenefitsList, so every item in each of them gets the fixed
 * nextStatusCode and the four zeros. The banner is converted only when present.
 */
fun BenefitsModel.toBenefits(): Benefits =
    Benefits(
        welfareList = welfareList.map { it.toBenefitsList() },
        onceList = onceList.map { it.toBenefitsList() },
        reuseList = reuseList.map { it.toBenefitsList() },
        banner = banner?.toLinkBanner()
    )

/**
 * A direct copy of the card fields.
 */
fun BenefitsCardModel.toBenefitsCard(): BenefitsCard =
    BenefitsCard(
        userId = userId,
        startTime = startTime,
        expiryTime = expiryTime,
        status = status,
        prizeId = prizeId,
        prizeType = prizeType,
        prizeName = prizeName,
        rewardValue = rewardValue,
        validDay = validDay,
        rewardTitle = rewardTitle,
        prizeStatus = prizeStatus,
        desc = desc,
        img = img,
        url = url,
        title = title,
        shortDesc = shortDesc,
        buttonText = buttonText,
        action = action,
        isExpire = isExpire
    )

/**
 * A direct copy, used by toUserBadge for each badge that is present.
 */
fun BadgeItemModel.toBadgeItem(): BadgeItem =
    BadgeItem(
        show = show,
        message = message,
        multiparty = multiparty,
        unreadNum = unreadNum
    )

/**
 * A direct copy. toBook reads only authorHomeLink from the result.
 */
fun AuthorModel.toAuthor(): Author =
    Author(
        authorAvatar = authorAvatar,
        authorName = authorName,
        userId = userId,
        fansNumber = fansNumber,
        authorHomeLink = authorHomeLink
    )

/**
 * A direct copy of the topic fields.
 */
fun BookTopicModel.toBookTopic(): BookTopic =
    BookTopic(
        id = id,
        topicName = topicName,
        shortName = shortName,
        intro = intro,
        addTime = addTime,
        addTimeSeconds = addTimeSeconds,
        topicCover = topicCover,
        bookNum = bookNum,
        readNum = readNum,
        userNum = userNum
    )

/**
 * A direct copy, used for the optional banner in toBenefits.
 */
fun LinkBannerModel.toLinkBanner(): LinkBanner =
    LinkBanner(
        url = url,
        image = image,
        floatImage = floatImage
    )

/**
 * A direct copy. Each banner in a store recommend section is built here.
 */
fun StoreRecommendBannerModel.toStoreRecommendBanner(): StoreRecommendBanner =
    StoreRecommendBanner(
        id = id,
        dataType = dataType,
        title = title,
        desc = desc,
        appLink = appLink,
        img = img,
        popPosition = popPosition,
        eventId = eventId,
        groupId = groupId
    )

/**
 * section is always 1, whatever the reply holds. The other fields are copied unchanged.
 */
fun StoreNavigationModel.toStoreNavigation(): StoreNavigation =
    StoreNavigation(
        title = title,
        url = url,
        icon = icon,
        appLink = appLink,
        section = 1,
        action = action
    )

/**
 * A direct copy of appLink and tagName.
 */
fun TopTagModel.toTopTag(): TopTag =
    TopTag(
        appLink = appLink,
        tagName = tagName
    )

/**
 * A direct copy of the category fields.
 */
fun StoreCategoryModel.toStoreCategory(): StoreCategory =
    StoreCategory(
        name = name,
        id = id,
        cover = cover,
        type = type
    )

/**
 * A direct copy of the new-style category fields.
 */
fun StoreCategoryNewModel.toStoreCategoryNew(): StoreCategoryNew =
    StoreCategoryNew(
        groupId = groupId,
        name = name,
        cover = cover,
        appLink = appLink
    )

/**
 * A direct copy of the channel fields.
 */
fun ChannelModel.toChannel(): Channel =
    Channel(
        channelId = channelId,
        channelName = channelName,
        img = img,
        appLink = appLink
    )

/**
 * A direct copy of the rank title fields.
 */
fun RankTitleModel.toRankTitle(): RankTitle =
    RankTitle(
        rankName = rankName,
        rankId = rankId,
        deepLink = deepLink,
    )

/**
 * bookStatus fills status, and bookCover is converted only when present. The other fields are
 * copied unchanged.
 */
fun RankBookModel.toRankBook(): RankBook =
    RankBook(
        bookId = bookId,
        sectionId = sectionId,
        name = name,
        wordCount = wordCount,
        status = bookStatus,
        intro = intro,
        category = category,
        bookCover = bookCover?.toImage(),
        subCategory = subCategory,
        bookTags = bookTags,
        shortIntro = shortIntro,
        authorName = authorName,
        score = score,
        totalPv = totalPv,
        vipBookLabel = vipBookLabel,
        dataId = dataId,
        rankGroupId = rankGroupId,
        rankType = rankType
    )

/**
 * rankTypeTitle becomes title. Each book goes through toRankBook, keeping list order.
 */
fun RankingBookListModel.toRankingBookList(): RankingBookList =
    RankingBookList(
        list = list.map { it.toRankBook() },
        title = rankTypeTitle
    )

/**
 * RankingTab and RankingSelect are built with positional arguments, so these values must stay in
 * the same order as the constructor parameters. If that order changes, values shift into the wrong
 * fields without an error wherever the types still match.
 */
fun RankingTabListModel.toRankingTabList(): RankingTabList =
    RankingTabList(
        list = list.map { tab ->
            RankingTab(
                tab.iconUrl,
                tab.iconUrlActive,
                tab.list.map { select ->
                    RankingSelect(
                        select.dataType,
                        select.rankId,
                        select.rankTitle,
                        select.iconUrl,
                        select.iconUrlActive,
                        select.rankType
                    )
                },
                tab.rankTypeId,
                tab.rankTypeTitle,
                tab.rankGroupId,
                tab.rankGroupTitle
            )
        }
    )

/**
 * ShelfRecentCollectBook is built from 13 positional arguments in constructor order, so reordering
 * its parameters would shift values silently wherever the types match. The cover is converted only
 * when present, and postId becomes id.
 */
fun RecentCollectModel.toRecentCollect(): RecentCollect =
    RecentCollect(
        name = name,
        title = title,
        data = data.map { ShelfRecentCollectBook(it.id, it.sectionId, it.userId, it.name, it.tags, it.status, it.className, it.subclassName, it.cover?.toImage(), it.score, it.bookTag, it.vipBookLabel, it.totalPv) },
        id = postId
    )

/**
 * mapValues keeps every key and the iteration order. toMutableMap returns a new map, so changes to
 * the holder's map do not reach the model. lastShowTime always starts at 0 for every config,
 * whatever the model holds.
 */
fun AdsConfigsModel.toAdsConfigs(): AdsHolder =
    AdsHolder(
        ads = ads
            .mapValues { (_, value) ->
                AdConfig(
                    id = value.id,
                    platform = value.platform,
                    page = value.page,
                    pageTitle = value.pageTitle,
                    desc = value.desc,
                    reward = value.reward,
                    showNum = value.showNum,
                    interval = value.interval,
                    lastShowTime = 0L,
                    totalNum = value.totalNum,
                    versionId = value.versionId,
                    pageId = value.pageId,
                    showBookNum = value.showBookNum,
                    dedicatedPremium = value.dedicatedPremium,
                    advertisType = value.advertisType,
                    nextAdIntervalTime = value.nextAdIntervalTime,
                    loopUnit = value.loopUnit,
                    loopNum = value.loopNum
                )
            }
            .toMutableMap()
    )

/**
 * Some fields are renamed here: paymentMessage fills result, storeRecommend fills recommends,
 * eventList fills event and isFirst fills isFirstOpen. The four nested sections are converted only
 * when present and stay null otherwise, while prizeList is always mapped.
 */
fun DialogRecommendModel.toDialogRecommend(): DialogRecommend =
    DialogRecommend(
        result = paymentMessage?.toPaymentMessage(),
        banner = banner?.toDialogRecommendBanner(),
        recommends = storeRecommend?.toStoreRecommend(),
        event = eventList?.toDialogEventList(),
        firstOpenTips = firstOpenTips,
        openTips = openTips,
        upgradeSuccessTips = upgradeSuccessTips,
        isFirstOpen = isFirst,
        signTips = signTips,
        prizeList = prizeList.map { it.toPrizeItem() }
    )

/**
 * A direct copy of the payment message fields.
 */
fun PaymentMessageModel.toPaymentMessage(): PaymentMessage =
    PaymentMessage(
        code = code,
        desc = desc,
        message = message,
        coin = coin,
        premium = premium,
        orderType = orderType,
        orderPrice = orderPrice
    )

/**
 * A direct copy of url, title and imageUrl.
 */
fun DialogRecommendBannerModel.toDialogRecommendBanner(): DialogRecommendBanner =
    DialogRecommendBanner(
        url = url,
        title = title,
        imageUrl = imageUrl
    )

/**
 * Each event goes through toDialogEvent, keeping order.
 */
fun DialogEventListModel.toDialogEventList(): DialogEventList =
    DialogEventList(
        name = name,
        eventList = eventList.map { it.toDialogEvent() }
    )

/**
 * A direct copy of the event fields.
 */
fun DialogEventModel.toDialogEvent(): DialogEvent =
    DialogEvent(
        prizeId = prizeId,
        prizeName = prizeName,
        prizeCondition = prizeCondition,
        rewardValue = rewardValue,
        validDay = validDay,
        prizeStatus = prizeStatus,
        desc = desc,
        eventId = eventId,
        img = img
    )

/**
 * A direct copy of icon, number, type and validDay.
 */
fun PrizeItemModel.toPrizeItem(): PrizeItem =
    PrizeItem(
        icon = icon,
        number = number,
        type = type,
        validDay = validDay
    )

/**
 * Each element of data goes through the toRecommend overload chosen by that element's type, not by
 * this receiver. postId becomes id.
 */
fun Recommend2Model.toRecommend(): Recommend2 =
    Recommend2(
        name = name,
        data = data.map { it.toRecommend() },
        type = type,
        limitTime = limitTime,
        id = postId
    )

/**
 * The cover is converted only when present. This overload returns RecommendBook.
 */
fun RecommendBookModel.toRecommend(): RecommendBook =
    RecommendBook(
        id = id,
        name = name,
        intro = intro,
        readBookText = readBookText,
        cover = cover?.toImage(),
        totalPv = totalPv
    )

/**
 * userID from the reply fills userId. The other fields are copied unchanged.
 */
fun BookRewardModel.toBookReward(): BookReward =
    BookReward(
        userId = userID,
        num = num,
        costTime = costTime,
        avatarUrl = avatarUrl,
        prizeDesc = prizeDesc,
        name = name,
        ranking = ranking,
        userVipLevel = userVipLevel,
        userVipType = userVipType
    )

/**
 * Several fields land under different names: freeLimitTime fills expireTime, discountTime fills
 * startTime, wholeSubscrpition fills vip, coin fills discountOfVIP, premium fills
 * discountReliefValue and dedicatedPremium fills discountType. Trace a value by the model field,
 * not by the target name.
 */
fun BookSubscriptionModel.toBookSubscription(): ChapterDiscount =
    ChapterDiscount(
        chapterIds = chapterIds,
        expireTime = freeLimitTime,
        startTime = discountTime,
        discountRelief = discountRelief,
        vip = wholeSubscrpition,
        discount = discount,
        originalPrice = originalPrice,
        realPrice = realPrice,
        vipPrice = vipPrice,
        discountOfVIP = coin,
        discountReliefValue = premium,
        discountType = dedicatedPremium
    )

/**
 * latestChapterUpdate is the time of mapping in whole seconds, not a value from the model, so mapping the
 * same model twice can give different values. Example: 1_700_000_000_999 ms / 1000 =
 * 1_700_000_000. bookUpdateState always starts false.
 */
fun BookModel.toBook(): Book =
    Book(
        id = id,
        sectionId = sectionId,
        userId = userId,
        name = name,
        authorName = authorName,
        label = label,
        intro = intro,
        shortIntro = shortIntro,
        tags = tags,
        updateTime = updateTime,
        chapterCount = chapterCount,
        lastChapterId = lastChapterId,
        lastChapterTitle = lastChapterTitle,
        wordCount = wordCount,
        status = status,
        className = className,
        subclassName = subclassName,
        wholeSubscribe = wholeSubscribe,
        voteNumber = voteNumber,
        readNumber = readNumber,
        badgeText = badgeText,
        evaluation = evaluation,
        cover = cover?.toImage(),
        latestChapterUpdate = System.currentTimeMillis() / 1000,
        bookUpdateState = false,
        score = score,
        bookTag = bookTag,
        createTime = createTime,
        copyright = copyright,
        isOriginal = isOriginal,
        ageClass = ageClass,
        authorHomeLink = author?.toAuthor()?.authorHomeLink ?: "",
        totalPv = totalPv,
        vipBookLabel = vipBookLabel,
        bookVip = bookVip,
        isVipPreempt = isVipPreempt,
        rankGroupId = rankGroupId,
        rankType = rankType,
        dataId = dataId
    )

/**
 * A direct copy of the topic fields.
 */
fun TopicModel.toTopic(): Topic =
    Topic(
        id = id,
        name = name,
        desc = desc,
        link = link,
        image = image,
        popPosition = popPosition
    )

/**
 * The caller supplies bookId, so every chapter mapped in one pass shares the same book id.
 */
fun SimpleChapterModel.toSimpleChapter(bookId: Int): Chapter =
    Chapter(
        bookId = bookId,
        id = id,
        title = title,
        vip = vip,
        price = price
    )

/**
 * success and actualUnlock are true only when the reply holds 1. The chapter is always converted
 * through toChapterDetail, so its content and its linked chapters are decrypted too. hint and
 * balance stay null when absent.
 */
fun ChapterDetailNewModel.toChapterDetailNew(): ChapterUnlock =
    ChapterUnlock(
        success = success == 1,
        code = code,
        desc = desc,
        content = chapter.toChapterDetail(),
        hint = hint?.toChapterUnlockHint(),
        actualUnlock = actual == 1,
        unlockPrice = realUnlockPrice,
        balance = balance?.toBalance()
    )

/**
 * A direct copy of the hint fields.
 */
fun ChapterUnlockHintModel.toChapterUnlockHint(): ChapterUnlockHint =
    ChapterUnlockHint(
        discount = discount,
        discountText = discountText,
        readTips = readTips,
        isNewBook = isNewBook,
        originalPrice = originalPrice,
        vipPrice = vipPrice,
        dedicatedPremium = dedicatedPremium,
        realPrice = realPrice,
        buyVipTips = buyVipTips,
        type = type
    )

/**
 * A direct copy of the six balance fields.
 */
fun BalanceModel.toBalance(): Balance {
    return Balance(
        coin = coin,
        premium = premium,
        goldTotal = goldTotal,
        goldRemain = goldRemain,
        cashTotal = cashTotal,
        cashRemain = cashRemain
    )
}

/**
 * Builds the shelf sync entries: empty folders first, then every book either at the top level
 * or inside its folder. Returns the number of books together with the entries.
 */
fun List<BookShelfEntity>.toEntries(): Pair<Int, MutableList<ShelfEntry>> {
    // The list is shared by both passes below. Folders are added first so that the book pass can
    // find them by name.
    val entries = mutableListOf<ShelfEntry>()
    // Folder rows are those with a non-empty folderName and a bookId of 0 or less, and each starts
    // with an empty ArrayList of items. A row with an empty folderName and a bookId of 0 or less
    // passes neither filter and is dropped. Two rows with the same folder name give two folder
    // entries.
    filter { it.folderName.isNotEmpty() && it.bookId <= 0 }
        .forEach { entity ->
            entries.add(
                BookShelfSyncFolderModel(
                    tid = entity.folderName,
                    order = entity.order,
                    top = entity.top,
                    items = ArrayList()
                )
            )
        }
    // bookCount is the number of rows with bookId greater than 0, counted before placement.
    // Example: book X at the top level, Y in folder "A" with a folder row, and Z in "B" with no
    // folder row give a count of 3, while the entries hold folder A containing Y, then X. Z
    // appears in no entry.
    val bookCount = filter { it.bookId > 0 }
        .also { books ->
            books.forEach { entity ->
                if (entity.folderName.isEmpty()) {
                    // Top-level books are appended after all folders, in the order of the input
                    // list.
                    entries.add(
                        BookShelfSyncBookModel(
                            tid = entity.bookId,
                            order = entity.order,
                            orderFile = entity.orderFile,
                            top = entity.top
                        )
                    )
                } else {
                    // This is a linear search through entries for each foldered book, so the cost
                    // grows with books times entries. When two folders share a name, the first one
                    // wins. If no folder matches, the book is skipped.
                    entries.find {
                        // The cast to MutableList works because every folder was created with an
                        // ArrayList above. A folder built with a read-only list would fail here at
                        // run time.
                        it is BookShelfSyncFolderModel && it.tid == entity.folderName
                    }?.let { folder ->
                        ((folder as BookShelfSyncFolderModel).items as MutableList).add(
                            BookShelfSyncBookModel(
                                tid = entity.bookId,
                                order = entity.order,
                                orderFile = entity.orderFile,
                                top = entity.top
                            )
                        )
                    }
                }
            }
        }.size

    // Returns the count of books and the entries, in that order.
    return bookCount to entries
}

/**
 * isNeedLogin is true only when the reply holds 1. The other fields are copied unchanged.
 */
fun ActAllModel.toActAll(): ActAll =
    ActAll(
        eventId = eventId,
        eventName = eventName,
        eventDesc = eventDesc,
        activeTime = activeTime,
        expiryTime = expiryTime,
        eventStatus = eventStatus,
        fireStatus = fireStatus,
        url = url,
        isNeedLogin = isNeedLogin == 1,
        image = image
    )

/**
 * Each operation goes through toActOperation, keeping order, and total is copied unchanged.
 */
fun ActOperationListModel.toActOperationList(): ActOperationList =
    ActOperationList(
        list = list.map { it.toActOperation() },
        total = total
    )

/**
 * The nested data is read directly and passed positionally as number, isShield and status, so that
 * order must match the ComplaintChapterData constructor.
 */
fun ComplaintChapterModel.toComplaintChapter(): ComplaintChapter =
    ComplaintChapter(
        code = code,
        desc = desc,
        data = ComplaintChapterData(data.number, data.isShield, data.status)
    )

/**
 * Only channelId and name are kept for each channel.
 */
fun DiscoverChannelListModel.toDiscoverChannelList(): DiscoverChannelList =
    DiscoverChannelList(
        list = list.map {
            // Built with named arguments, so reordering the DiscoverChannel parameters does not
            // shift values.
            DiscoverChannel(
                channelId = it.channelId,
                name = it.name
            )
        }
    )

/**
 * Each event goes through toActAll, so isNeedLogin is converted for every entry. nextId is copied
 * unchanged.
 */
fun ActAllListModel.toActAllList(): ActAllList =
    ActAllList(
        list = list.map { it.toActAll() },
        nextId = nextId
    )

/**
 * The reply carries no check-in ad state, so every day starts with the ad not watched.
 */
fun WelfareSignModel.toWelfareSign(): WelfareSign =
    WelfareSign(
        welfareList = welfareSignList.map {
            // isActivity from the reply fills inActivity. watchedCheckInAdVouchers also starts at
            // 0 for every day.
            WelfareSignItem(
                signedDay = it.signedDay,
                premium = it.premium,
                finalPremium = it.finalPremium,
                status = it.status,
                iconUrl = it.iconUrl,
                inActivity = it.isActivity,
                date = it.date,
                watchedCheckInAd = false,
                watchedCheckInAdVouchers = 0
            )
        },
        bgCover = bgCover,
        todayPremium = todayPremium,
        tomorrowPremium = tomorrowPremium,
        todayDate = todayDate
    )

/*
 * Converts between database entities, network and cloud models, and app models, each through a
 * stateless extension function. Network data goes to entities through fromBookModel,
 * toShelfBookEntity, toUserEntity and flattenShelf. Entities go to app models through the toX
 * functions, and app Book can go back to BookEntity. Images pass through BookAuthor in both
 * directions: ImageModel or Image becomes BookAuthor, and BookAuthor becomes Image. Fields with no
 * source get fixed literals or the current Unix time in seconds.
 */
package app.mapper

import app.model.AdConfig
import app.model.BookExtension
import app.model.BookShelf
import app.model.Bookmark
import app.model.Download
import app.model.ExtendBookShelf
import app.model.Image
import app.model.User
import entity.BookAuthor
import entity.BookEntity
import entity.BookLibraryEntity
import entity.BookmarkEntity
import entity.BookShelfEntity
import entity.BookWithDetailEntity
import entity.DownloadEntity
import entity.EmptyBookEntity
import entity.UserEntity
import cloud.CloudBookModel
import com.elritix.common.network.model.ImageModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.CloudBookShelfFolderModel
import com.elritix.data.network.model.CloudBookShelfModel

/**
 * The arguments are positional, so their order must match Download's constructor. A missing cover
 * stays null instead of becoming an empty Image.
 */
fun DownloadEntity.toDownload(): Download {
    return Download(
        userId,
        bookId,
        bookName,
        subClassName,
        cover?.toImageInfo(),
        downloadState,
        downloadedChapterNum,
        chapterId,
        updateTime,
        downloadingChapterNum
    )
}

/**
 * Reads nothing from the receiver: every call yields the same AdConfig of empty strings and zeros.
 */
fun EmptyBookEntity.emptyBook(): AdConfig {
    return AdConfig("", "", "", "", "", 0, 0, 0, 0L, 0, 0, 0)
}

/**
 * badgeText is always blank here; the entity's link goes into authorHomeLink. The
 * trailing three nulls are positional, so their order must match Book's constructor.
 */
fun BookEntity.toBookRecord(): app.model.Book = app.model.Book(
    id, sectionId, userId, name,
    authorName, label, intro,
    shortIntro, tags, updateTime,
    chapterCount, lastChapterId, lastChapterTitle,
    wordCount, status, className,
    subclassName, wholeSubscribe, voteNumber,
    readNumber, badgeText = "", evaluation,
    cover= cover?.toImageInfo(),
    latestChapterUpdate = latestChapterUpdate,
    bookUpdateState = bookUpdateState, score = score,
    bookTag = bookTag, createTime = createTime,
    copyright = copyright, isOriginal = isOriginal,
    ageClass = ageClass, authorHomeLink = authorHomeLink,
    totalPv = totalPv ?: "0", vipBookLabel = vipBookLabel,
    bookVip = bookVip,isVipPreempt = isVipPreempt,
    null, null, null
)

/**
 * isGive is an Int here and becomes a Boolean by testing for exactly 1, so 0, 2 or any other value
 * maps to false.
 */
fun BookLibraryEntity.toBookExtension(): BookExtension {
    return BookExtension(
        bookId,chapterId,chapterPosition,
        indexPosition,chapterTitle,readTime,
        favorite,autoSubscribe,uid,
        isGive == 1,badgeText,badgeColor,firstChapterId
    )
}

/**
 * Every shelf record built here gets the fixed final value "default", whatever folderName the
 * entity holds. The arguments are positional, so their order must match BookShelf's constructor.
 */
fun BookShelfEntity.toShelfBookRecord(): app.model.BookShelf {
    return BookShelf(
        sectionId,
        bookStatus,
        bookUpdate,
        bookChapters,
        lastChapterId,lastChapterTitle,isGive, cover?.toImageInfo(),
        badgeText,
        badgeColor,tId,bookId,
        folderName,userId,bookName,
        subClassName,orderFile,
        order,top,createTime,
        bookUpdateState,
        "default"
    )
}

/**
 * The arguments are positional, and reserved fills Bookmark's first slot.
 */
fun BookmarkEntity.toBookmark(): app.model.Bookmark {
    return Bookmark(reserved,
    bookId,
    chapterId,
    chapterPosition,
    indexPosition,
    chapterTitle,
    markDesc,
    createTime,
    userId)
}

/**
 * The nested book goes through toShelfBookRecord, so it gets the same cover conversion and the
 * fixed "default" value. The reading-progress fields are copied from the detail entity itself.
 */
fun BookWithDetailEntity.toBookWithDetail(): ExtendBookShelf {
    return ExtendBookShelf(
        bookShelf = book.toShelfBookRecord(),
        favTime = favTime,
        chapterId = chapterId,
        chapterPosition = chapterPosition,
        indexPosition = indexPosition,
        chapterTitle = chapterTitle,
        readTime = readTime,
        favorite = favorite,
        autoSubscribe = autoSubscribe
    )
}

/**
 * A null vertical or horizontal becomes "", so the resulting Image never holds null sides.
 */
fun BookAuthor.toImageInfo(): Image =
    Image(vert = vertical.orEmpty(), horz = horizontal.orEmpty())

/**
 * emailVerify is true only when the stored value is 1. The entity's signIn field is exposed as
 * checkIn.
 */
fun UserEntity.toUserRecord(): User {
    return User(
        userId,
        nick = userNick,
        avatar = userAvatar,
        mobile = userMobile,
        email = userEmail,
        emailVerify = emailVerify == 1,
        vipLevel= vipLevel,
        regTime= regTime,
        coin= coin,
        vipTime = vipTime,
        vipExpiry = vipExpiry,
        premium = premium,
        dedicatedPremium = dedicatedPremium,
        lastLoginType = lastLoginType,
        vipState= vipState,
        checkIn = signIn,
        followAuthorNumber= followAuthorNumber,
        userIdentity= userIdentity,
    )
}

/**
 * Some entity fields have no source in Book and get fixed values: userId is 0, wholeSubscribe is
 * false and totalPv is null. latestChapterUpdate reuses updateTime. Book fields not named here,
 * such as badgeText, vipBookLabel and bookVip, are dropped, so BookEntity's defaults apply.
 */
fun app.model.Book.toBookEntity(): BookEntity {
    return BookEntity(
        id = id,
        name = name,
        chapterCount = chapterCount,
        authorName = authorName,
        userId = 0,
        cover = cover?.let {
            // Sides that toImageInfo turned from null into "" come back as "", not null, so a
            // round trip does not restore nulls.
            BookAuthor(
                vertical = it.vert,
                horizontal = it.horz
            )
        },
        intro = intro,
        shortIntro = shortIntro,
        className = className,
        subclassName = subclassName,
        lastChapterId = lastChapterId,
        lastChapterTitle = lastChapterTitle,
        updateTime = updateTime,
        voteNumber = voteNumber,
        readNumber = readNumber,
        status = status,
        label = label,
        tags = tags,
        wordCount = wordCount,
        sectionId = sectionId,
        wholeSubscribe = false,
        latestChapterUpdate = updateTime,
        evaluation = evaluation,
        bookUpdateState = bookUpdateState,
        score = score,
        bookTag = bookTag,
        createTime = createTime,
        copyright = copyright,
        isOriginal = isOriginal,
        ageClass = ageClass,
        authorHomeLink = authorHomeLink,
        totalPv = null
    )
}

/**
 * The arguments are positional. The time value right after wholeSubscribe is now in seconds, for
 * example 1700000000123 ms becomes 1700000000. The false after evaluation is a fixed value, and a
 * null author gives an empty author link.
 */
fun BookModel.fromBookModel(): BookEntity = BookEntity(
    id, name, chapterCount, authorName, userId, cover?.toImageEntity(),
    intro, shortIntro, className, subclassName, lastChapterId, lastChapterTitle, updateTime,
    voteNumber, readNumber, status, label, tags, wordCount, sectionId,
    wholeSubscribe, System.currentTimeMillis() / 1000, evaluation, false,
    score, bookTag, createTime, copyright, isOriginal, ageClass,
    author?.authorHomeLink ?: "",
    totalPv, vipBookLabel, bookVip, isVipPreempt
)

/**
 * bookId is parsed from tId with toInt, so tId must hold a decimal integer or the call throws. The
 * default parameter becomes folderName.
 */
fun CloudBookShelfModel.toShelfBookEntity(default: String): BookShelfEntity {
    return BookShelfEntity(
        sectionId = sectionId,
        bookStatus = bookStatus,
        bookUpdate = bookUpdate,
        bookChapters = bookChapters,
        lastChapterId = lastChapterId,
        lastChapterTitle = lastChapterTitle,
        isGive = isGive,
        bookId= tId.toInt(),
        bookName= bookName,
        cover = cover?.toImageEntity(),
        badgeText= badgeText,
        badgeColor= badgeColor,
        tId = tId,
        folderName = default,
        orderFile = orderFile,
        order= order,
        top= top,
    )
}

fun ImageModel.toImageEntity(): BookAuthor = BookAuthor(
    vertical = vert,
    horizontal = horz
)

/**
 * userType comes from the caller and token from the AuthModel itself. The value after token is the
 * current time in seconds.
 */
fun AuthModel.toUserEntity(userType: Int): UserEntity = UserEntity(
    user.userId, user.userNick, user.userAvatar,
    user.userMobile, user.userEmail, user.userEmailVerify,
    user.userRegTime, user.userVipLevel, user.userVipTime,
    user.userVipExpiry, user.userCoin, user.userPremium,
    user.dedicatedPremium, user.signIn, user.vipState,
    userType, token,
    System.currentTimeMillis() / 1000,
    user.followAuthorNumber,
    user.userIdentity
)

/**
 * Turns a mixed cloud shelf list into flat rows and keeps the input order. Entries that are
 * neither a book nor a folder are skipped. For example, [book A, folder F holding B and C] gives
 * rows A, F, B and C, and an empty list gives an empty result.
 */
fun List<CloudBookModel>.flattenShelf(): ArrayList<BookShelfEntity> {
    val ret = arrayListOf<BookShelfEntity>()
    for (model in this) {
        if (model is CloudBookShelfModel) {
            // A top-level book gets folderName "".
            ret.add(model.toShelfBookEntity(""))
        } else if (model is CloudBookShelfFolderModel) {
            // a folder entry comes first, followed by the books it holds
            ret.add(BookShelfEntity(
                tId = model.tid,
                folderName = model.tid,
                order= model.order,
                top = model.top,
            ))
            // Each book in a folder takes the folder's tid as its folderName, which ties it to the
            // folder row added just before.
            for (book in model.books) {
                ret.add(book.toShelfBookEntity(model.tid))
            }
        }
    }
    return ret
}

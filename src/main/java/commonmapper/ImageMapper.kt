/*
 * Turns the common network models for images, messages and pages into the app's models through
 * extension functions. The ImageMapper object exposes the same conversions as static methods for
 * Java callers.
 */
package commonmapper

import app.model.Image
import app.model.Message
import app.model.Pagination
import com.elritix.common.network.model.ImageModel
import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel

/**
 * Maps the common network models (image, message, page) to the app's models.
 */
fun ImageModel.toImage(): Image = Image(vert = vert, horz = horz)

/**
 * Copies code, desc and message across unchanged.
 */
fun MessageModel.toMessage(): Message = Message(code = code, desc = desc, message = message)

/**
 * Gives exactly the same result as toMessage.
 */
fun MessageModel.toMessageResult(): Message = toMessage()

/**
 * The page's paging fields with the items [data] builds.
 */
fun <T, R> PaginationModel<T>.toPagination(data: () -> List<R>): Pagination<R> =
    Pagination(data = data(), total = total, next = next, nextToken = nextToken)

/**
 * Each member only forwards to an extension above. toImage and toCoverInfo convert alike, map
 * passes a null model through as null, and the two pagination methods run the same conversion.
 */
object ImageMapper {
    @JvmStatic fun toImage(model: ImageModel): Image = model.toImage()
    @JvmStatic fun toCoverInfo(model: ImageModel): Image = model.toImage()
    @JvmStatic fun map(model: ImageModel?): Image? = model?.toImage()
    @JvmStatic fun toMessage(model: MessageModel): Message = model.toMessage()
    @JvmStatic fun toMessageResult(model: MessageModel): Message = model.toMessage()
    @JvmStatic fun <T, R> toPagination(model: PaginationModel<T>, data: () -> List<R>): Pagination<R> = model.toPagination(data)
    @JvmStatic fun <T, R> mapPagination(model: PaginationModel<T>, data: () -> List<R>): Pagination<R> = model.toPagination(data)
}

package app.model

/**
 * 每周获得的签到信息
 */
class PromptInfo(
	val promptId: Int, //签到id
	val promptTime: Long,
	val prompt: String //签到文案
)

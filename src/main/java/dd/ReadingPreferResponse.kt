package dd

import entity.Prefer

/**
 * The reading-preference classes of one section.
 */
class ReadingPreferResponse(val prefers: List<Prefer>)

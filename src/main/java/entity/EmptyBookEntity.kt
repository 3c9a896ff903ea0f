package entity

/**
 * Marker for an empty book row; it carries no fields, so emptyBook() reads nothing from it.
 */
class EmptyBookEntity

/*
 * Pushes each book-list resource it receives onto the given model's recommendSubject.
 */
package app.framework.common.ui.home

import app.model.Book
import resource.Resource

private class RecommendSubjectForwarder(private val model: HomeViewModel) :
    (Resource<List<Book>>) -> Unit by {
        model.recommendSubject.onNext(it)
    }

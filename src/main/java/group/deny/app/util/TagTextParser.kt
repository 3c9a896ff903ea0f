/*
 * Parses light markup such as <a:value>text</a> and <c:#RRGGBB>text</c> into tokens, then turns
 * them into a styled SpannableStringBuilder. parseTags must run first, because it fills the
 * private token list that buildSpannable reads; without it the result is empty. An opening tag
 * only marks the next text token, which gets a clickable span for a or a foreground color for c,
 * and closing tags produce no token.
 */
package group.deny.app.util

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

class TagTextParser(val source: String) {
  interface OnTagClickListener {
    fun onTagClick(text: String)
  }

  var clickListener: OnTagClickListener? = null
  private val tokens: MutableList<Token> = ArrayList()

  data class Token(
    /**
     * 0: default, 1: a, 2: c
     */
    val type: Int,
    val prefix: String,
    val value: String,
  )

  fun parseTags() {
    // Clearing makes repeated calls rebuild the list instead of appending to it.
    tokens.clear()
    var tokenStart = 0

    // Trace for "Go <a:x>here</a> now": a text token "Go ", then an a token with value x, then a
    // text token "here". The closing tag adds nothing, and the final text token is " now".
    pattern.findAll(source).forEach { matchResult ->
      val first = matchResult.range.first
      if (first > tokenStart) {
        tokens.add(
          Token(
            type = 0,
            prefix = "",
            value = source.substring(tokenStart, first),
          )
        )
      }
      val prefix: String = matchResult.groupValues[1]
      val tag: String = matchResult.groupValues[2]
      val content: String = matchResult.groupValues[3]

      when {
        prefix.isEmpty() -> {
          when (tag) {
            "a" -> {
              tokens.add(
                Token(
                  type = 1,
                  prefix = prefix,
                  value = content.trim(),
                )
              )
            }
            "c" -> {
              tokens.add(
                Token(
                  type = 2,
                  prefix = prefix,
                  value = content.trim(),
                )
              )
            }
            else -> {
              // ignore
            }
          }
        }
        prefix == "/" -> {

        }
      }

      // Moves past the whole tag so that its markup never reaches a text token.
      tokenStart = matchResult.range.last + 1
    }

    // Always added, even as an empty string when the source ends with a tag.
    tokens.add(
      Token(
        type = 0,
        prefix = "",
        value = source.substring(tokenStart),
      )
    )
  }


  companion object {
    private const val TYPE_TEXT = 0
    private const val TYPE_URL = 1
    private const val TYPE_COLOR = 2

    private val pattern = "<(/)?\\s*([ac])\\s*:?\\s*([^><]*\\s*)>".toRegex()

    @JvmStatic
    fun buildSpannable(parser: TagTextParser, context: Context): SpannableStringBuilder {
      var startToken: Token? = null
      val spannableStringBuilder = SpannableStringBuilder()
      parser.tokens.forEach {
        when (it.type) {
          TYPE_TEXT -> {
            val value = it.value
            // Only the text token right after an opening tag is styled. If two opening tags are
            // adjacent, the later one replaces the earlier.
            val token = startToken
            if (token == null) {
              spannableStringBuilder.append(value)
            } else {
              val spannableString = SpannableString(value)
              if (token.type == TYPE_URL) {
                val normalColor = Color.parseColor("#005AF2")
                val badColor = Color.parseColor("#005AF2")
                val tagSpan = TagClickableSpan(parser, token, 0, normalColor, badColor)
                spannableString.setSpan(
                  tagSpan,
                  0,
                  spannableString.length,
                  Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
              } else if (token.type == TYPE_COLOR) {
                // Color.parseColor throws IllegalArgumentException when the tag value is not a
                // color it understands.
                spannableString.setSpan(
                  ForegroundColorSpan(Color.parseColor(token.value)),
                  0,
                  spannableString.length,
                  Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
              } else {
                // ignore
              }
              spannableStringBuilder.append(spannableString)
              startToken = null
            }
          }
          TYPE_URL, TYPE_COLOR -> {
            startToken = it
          }
        }
      }
      return spannableStringBuilder
    }
  }
}

/*
 * Holds a named survey and its questions as immutable, parcelable values. Each Question keeps the
 * raw type string it was built with and derives a QuestionType from it through typeByName, so an
 * unknown string survives copies and parceling while readers see UNKNOWN. An answer is set by
 * building a new Question with withAnswer, not by changing one. A Survey's parcel form is its
 * name, then the question count, then each question's own fields.
 */
package com.privovik.surveys.data

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

class Survey(
    val name: String,
    val questions: List<Question>
) : Parcelable {

    class Question(
        val id: String,
        val question: String,
        val answer: String?,
        val typeAsString: String,
        val required: Boolean,
        val hints: List<String> = emptyList()
    ) : Parcelable {

        val type = typeByName[typeAsString.lowercase(Locale.ENGLISH)] ?: QuestionType.UNKNOWN

        constructor(
            id: String,
            question: String,
            answer: String?,
            type: QuestionType,
            required: Boolean,
            hints: List<String> = emptyList()
        ) : this(
                id = id,
                question = question,
                answer = answer,
                typeAsString = typeByName.entries.single { it.value == type }.key,
                required = required,
                hints = hints
        )

        /**
         * Copies every field except answer and reuses typeAsString, so a question with an
         * unrecognized type can still be answered; the QuestionType constructor would throw for
         * that type.
         */
        fun withAnswer(answer: String?): Question = Question(
                id = id,
                question = question,
                answer = answer,
                typeAsString = typeAsString,
                required = required,
                hints = hints
        )

        override fun toString(): String =
            "Question(id=$id, question=$question, answer=$answer, typeAsString=$typeAsString, required=$required, hints=${hints.joinToString(
                    prefix = "[",
                    postfix = "]")})"

        /**
         * Equality compares typeAsString, not type, so "TEXT" and "text" are unequal even though
         * both map to TEXT.
         */
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is Question -> false
            id != other.id -> false
            question != other.question -> false
            answer != other.answer -> false
            typeAsString != other.typeAsString -> false
            required != other.required -> false
            hints != other.hints -> false
            else -> true
        }

        override fun hashCode(): Int =
            ((((id.hashCode() * 31 + question.hashCode()) * 31 + (answer?.hashCode() ?: 0)) * 31 +
                    typeAsString.hashCode()) * 31 + required.hashCode()) * 31 + hints.hashCode()

        override fun describeContents(): Int = 0

        /**
         * A null answer is written as a null string, and required goes out as 1 or 0.
         * createFromParcel reads in exactly this order, so any new field must be added to both
         * methods together.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(question)
            out.writeString(answer)
            out.writeString(typeAsString)
            out.writeInt(if (required) 1 else 0)
            out.writeStringList(hints)
        }

        companion object CREATOR : Parcelable.Creator<Question> {

            /**
             * readString()!! throws NullPointerException if a non-null field arrives as null; only
             * answer may be null.
             */
            override fun createFromParcel(parcel: Parcel): Question =
                Question(
                        id = parcel.readString()!!,
                        question = parcel.readString()!!,
                        answer = parcel.readString(),
                        typeAsString = parcel.readString()!!,
                        required = parcel.readInt() != 0,
                        hints = parcel.createStringArrayList()!!
                )

            override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)

        }
    }

    override fun toString(): String =
        "Survey(name=$name, questions=${questions.joinToString(
                prefix = "[",
                postfix = "]")})"

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // The count comes before the questions so that createFromParcel knows how many Question
        // records to read. For example, two questions give the name, the number 2, then two blocks
        // of six fields.
        out.writeInt(questions.size)
        for (question in questions) {
            question.writeToParcel(out, flags)
        }
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is Survey -> false
        name != other.name -> false
        questions != other.questions -> false
        else -> true
    }

    override fun hashCode(): Int = 31 * name.hashCode() + questions.hashCode()

    companion object CREATOR : Parcelable.Creator<Survey> {
        override fun createFromParcel(parcel: Parcel): Survey =
            Survey(
                    name = parcel.readString()!!,
                    questions = parcel.readInt().let { size ->
                        ArrayList<Question>(size).apply {
                            repeat(size) { add(Question.CREATOR.createFromParcel(parcel)) }
                        }
                    })

        override fun newArray(size: Int): Array<Survey?> = arrayOfNulls(size)

    }
}

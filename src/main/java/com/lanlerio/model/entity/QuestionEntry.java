/*
 * Maps one question-and-answer row to t_question through ActiveAndroid.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "t_question")
public class QuestionEntry extends Model implements Serializable {


    @Column(name = "customerQid")
    public int qid;
    /**
     * The question text is stored in the answerContent column, next to the separate answer column.
     */
    @Column(name = "answerContent")
    public String question;
    @Column(name = "answer")
    public String answer;
    @Column(name = "customerType")
    public int type;//1-父母疑问  2-儿童疑问
}

package com.cy.privatespace.entity;

/**
 * One row of the encrypted table: a security question and its answer.
 */
public class EncryptedBean {

    private String problem;

    private String result;

    public String getProblem() {
        return problem;
    }

    public String getResult() {
        return result;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

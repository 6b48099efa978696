package com.brinoria.company_chat.dto;

/**
 * The "company" object of a USER. The app reads none of its fields, so none is mapped.
 */
public class COMPANY {
}

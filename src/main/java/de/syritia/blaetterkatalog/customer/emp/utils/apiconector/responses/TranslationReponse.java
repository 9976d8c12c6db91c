package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

/**
 * Reply to the translation updates request; stored as it comes.
 */
public class TranslationReponse {
}

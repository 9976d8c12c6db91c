package viewmodels

/** A push payload that carries a plain "url" key instead of the push SDK's "u" content. */
class Payload
